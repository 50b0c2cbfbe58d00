package com.dalveren.app.ui.chat2.subview

import android.view.View
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage

/**
 * A tap on a quote above a message jumps to the quoted message, as the reply bar's jump does
 * (REPLY_JUMP_TO_ORIGINAL_MSG with the message id on the UI bus). A quote not yet bound does
 * nothing.
 */
class QuoteClickListener(private val quoteView: ChatQuoteMessageView) : View.OnClickListener {
    override fun onClick(view: View) {
        quoteView.quoteInfo?.let {
            EventBus.sendEvent("REPLY_JUMP_TO_ORIGINAL_MSG", EventBusMessage(it.messageId), EventBus.Bus.UI_BUS)
        }
    }
}
