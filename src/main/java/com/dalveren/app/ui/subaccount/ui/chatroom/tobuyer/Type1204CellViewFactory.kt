package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatProductBannerView
import com.dalveren.app.ui.chat2.ChatViewFactory

/**
 * The product banner row (system type 102) above the messages about an item.
 */
class Type1204CellViewFactory : ChatViewFactory.CellViewFactory() {
    override fun createView(context: Context): View {
        return ChatProductBannerView(context)
    }
}
