package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatCellHost
import com.dalveren.app.ui.chat2.ChatViewFactory
import com.dalveren.app.ui.subaccount.ui.cell.SubAccountMessageCellView

/**
 * Products the sub-account sent (type 2, own side): a sub-account product card.
 */
class Type3CellViewFactory : ChatViewFactory.ReceivedCellFactory() {
    override fun createReceivedCell(context: Context, cellHost: ChatCellHost, isSelected: Boolean): View {
        return SubAccountMessageCellView(context, isSelected)
    }
}
