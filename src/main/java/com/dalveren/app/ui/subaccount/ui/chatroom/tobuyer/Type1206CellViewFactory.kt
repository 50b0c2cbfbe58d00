package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.OrderBannerCardView
import com.dalveren.app.ui.chat2.ChatViewFactory

/**
 * The order row (system type 103) above the messages about an order.
 */
class Type1206CellViewFactory : ChatViewFactory.CellViewFactory() {
    override fun createView(context: Context): View {
        return OrderBannerCardView(context)
    }
}
