package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatCellHost
import com.dalveren.app.ui.chat2.ChatViewFactory
import com.dalveren.app.ui.subaccount.ui.cell.SubAccountMessageCellView

/**
 * Orders the sub-account sent (type 5, own side): a sub-account order card.
 */
class Type6CellViewFactory : ChatViewFactory.ReceivedCellFactory() {
    override fun createReceivedCell(context: Context, cellHost: ChatCellHost, isSelected: Boolean): View {
        return SubAccountMessageCellView(context, isSelected)
    }
}
