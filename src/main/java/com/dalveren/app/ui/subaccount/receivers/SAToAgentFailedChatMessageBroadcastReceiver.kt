package com.dalveren.app.ui.subaccount.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Fired by the alarm SAToAgentSendChatJob sets when it is added: a message to a colleague still
 * being sent an hour later (status 1) is marked failed (status 2) and the chat screens are told.
 */
class SAToAgentFailedChatMessageBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val component = ShopeeApplication.get().component
        val reqId = intent.getStringExtra("reqID") ?: ""
        AppLogger.log("Failed to send msg: $reqId")
        val store = component.getAgentMessageStore()
        val message = store.getMessage(reqId)
        if (message != null && message.status == 1) {
            message.status = 2
            store.updateMessage(message)
            component.eventBus().getBus().dataEvent.also {
                it.data = DbMessageConverter.toChatMessage(message)
            }.post()
        }
    }
}
