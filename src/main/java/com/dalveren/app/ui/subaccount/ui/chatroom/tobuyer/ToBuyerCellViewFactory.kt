/*
 * Supplies the sent-message cell for type -6 in ChatRenderRegistry. It ignores the given bubble
 * view and returns a new SubAccountMessageCellView carrying the quotable flag.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatBubbleView
import com.dalveren.app.ui.chat2.ChatViewFactory
import com.dalveren.app.ui.subaccount.ui.cell.SubAccountMessageCellView

class ToBuyerCellViewFactory : ChatViewFactory.SentCellFactory() {
    override fun createSentCell(
        context: Context,
        itemView: ChatBubbleView,
        isQuotable: Boolean
    ): View {
        return SubAccountMessageCellView(context, isQuotable)
    }
}
