package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatSystemMessageView
import com.dalveren.app.ui.chat2.ChatViewFactory

/**
 * System notices in the chat (system type 8).
 */
class Type1016CellViewFactory : ChatViewFactory.CellViewFactory() {
    override fun createView(context: Context): View {
        return ChatSystemMessageView(context)
    }
}
