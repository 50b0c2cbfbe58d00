/*
 * Handles a broadcast about a BizChat message that failed to send. It looks up the stored message
 * by bizID and reqID. When the message is found with status 1, it sets status 2, saves it and
 * posts the converted chat message on the network event bus.
 */
package com.dalveren.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter

/**
 * BroadcastReceiver for receiving failed BizChat message.
 */
class FailedBizChatMessageBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        ShopeeApplication.get().let { app ->
            val bizStore = app.appComponent.bizChatMessageStore()

            // A missing reqID becomes an empty string, and bizID defaults to 1.
            val reqId = intent.getStringExtra("reqID") ?: ""
            AppLogger.log("Failed to send msg: $reqId")
            // update status of the pending message
            val bizMsg = bizStore.findMessage(intent.getIntExtra("bizID", 1), reqId)
            // If the message is not found or has any other status, it is left untouched and no
            // event is posted.
            if (bizMsg != null && bizMsg.status == 1) {
                bizMsg.status = 2
                bizStore.update(bizMsg)

                val dummyMsg = BizChatMessageConverter.toChatMessage(bizMsg)

                EventBus.post("BIZ_CHAT_SEND_SUCCESS", EventBusMessage(dummyMsg), EventBus.BusType.NETWORK_BUS)
            }
        }
    }

}
