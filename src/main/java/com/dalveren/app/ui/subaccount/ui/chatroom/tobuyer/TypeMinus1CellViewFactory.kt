package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatBubbleView
import com.dalveren.app.ui.chat2.ChatViewFactory
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell

/**
 * Text messages from the buyer (type 0, remote side): a translatable text cell.
 */
class TypeMinus1CellViewFactory : ChatViewFactory.SentCellFactory() {
    override fun createSentCell(context: Context, cellHost: ChatBubbleView, isSelected: Boolean): View {
        return ChatTextTranslationCell(context, false)
    }
}
