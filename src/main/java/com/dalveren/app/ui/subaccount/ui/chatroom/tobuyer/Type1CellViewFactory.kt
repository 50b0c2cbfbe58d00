package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatCellHost
import com.dalveren.app.ui.chat2.ChatViewFactory
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell

/**
 * Text messages the sub-account sent (type 0, own side): a translatable text cell.
 */
class Type1CellViewFactory : ChatViewFactory.ReceivedCellFactory() {
    override fun createReceivedCell(context: Context, cellHost: ChatCellHost, isSelected: Boolean): View {
        return ChatTextTranslationCell(context, true)
    }
}
