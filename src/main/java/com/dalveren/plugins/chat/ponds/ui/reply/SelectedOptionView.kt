/*
 * Shows a selected-option message in the shared msg_text layout. Text is white for the user's own
 * messages and black87 for received ones. The words come from the ChatMessage2 given to onBind.
 */
package com.dalveren.plugins.chat.ponds.ui.reply

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalveren.es.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgSelectedGeneralOption
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatSdkMessageView

internal class SelectedOptionView(context: Context, private val isSelf: Boolean) :
    ChatSdkMessageView<ChatMsgSelectedGeneralOption>(context) {

    init {
        // Attaching the layout to this view lets onBind find chat_text with findViewById.
        View.inflate(context, R.layout.msg_text, this)
    }

    override fun onBind(
        chatMessage: ChatMessage2,
        data: ChatMsgSelectedGeneralOption?,
        extra: Any?
    ) {
        val tvMessage = findViewById<TextView>(R.id.chat_text)
        if (isSelf) {
            tvMessage.setTextColor(tvMessage.resources.getColor(R.color.white))
        } else {
            tvMessage.setTextColor(tvMessage.resources.getColor(R.color.black87))
        }
        // Shows the message's text field, not data.text.
        tvMessage.text = chatMessage.text
    }
}
