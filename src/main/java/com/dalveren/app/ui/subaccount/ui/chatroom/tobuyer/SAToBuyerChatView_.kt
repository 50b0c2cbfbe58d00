package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.ui.chat.ChatSource
import com.dalveren.es.R

/**
 * The buyer chat view with its layout: built in code by SAToBuyerChatActivity, which calls
 * onFinishInflate by hand; that inflates the chat window's views once, before the view is shown.
 */
class SAToBuyerChatView_(
    context: Context,
    bizId: Int,
    chatIdentity: BuyerChatIdentity,
    intention: ChatIntention,
    jumpType: ChatSource,
    highlightKeywordMessage: String?,
    entryPoint: Int,
) : ToBuyerChatView(context, bizId, chatIdentity, intention, jumpType, highlightKeywordMessage, entryPoint) {

    private var inflated = false

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            inflate(context, R.layout.sa_to_buyer_chat_view, this)
        }
        super.onFinishInflate()
    }
}
