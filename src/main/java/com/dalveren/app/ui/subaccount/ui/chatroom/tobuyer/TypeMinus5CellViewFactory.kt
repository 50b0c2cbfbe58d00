package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatBubbleView
import com.dalveren.app.ui.chat2.ChatViewFactory
import com.dalveren.app.ui.subaccount.ui.cell.SubAccountMessageCellView

/**
 * Products from the buyer (type 4, remote side): a sub-account product card.
 */
class TypeMinus5CellViewFactory : ChatViewFactory.SentCellFactory() {
    override fun createSentCell(context: Context, cellHost: ChatBubbleView, isSelected: Boolean): View {
        return SubAccountMessageCellView(context, isSelected)
    }
}
