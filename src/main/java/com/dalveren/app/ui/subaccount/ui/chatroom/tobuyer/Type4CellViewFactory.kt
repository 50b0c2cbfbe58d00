package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatCellHost
import com.dalveren.app.ui.chat2.ChatViewFactory
import com.dalveren.app.ui.subaccount.ui.cell.SubAccountMessageCellView

/**
 * Offers the sub-account answered (type 3, own side): a sub-account offer card.
 */
class Type4CellViewFactory : ChatViewFactory.ReceivedCellFactory() {
    override fun createReceivedCell(context: Context, cellHost: ChatCellHost, isSelected: Boolean): View {
        return SubAccountMessageCellView(context, isSelected)
    }
}
