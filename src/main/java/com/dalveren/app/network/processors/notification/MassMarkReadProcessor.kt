package com.dalveren.app.network.processors.notification

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkCodec
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.shop.chat.inappnoti.MultiUnreadNotification

/**
 * Handles a mass mark-read push, the mirror of [MassMarkUnreadProcessor]: each listed
 * conversation's user is marked read up to the last message, and the chat badge is refreshed once
 * for the whole batch.
 */
class MassMarkReadProcessor : NotificationHandler {

    override fun onNotification(notification: Notification) {
        val deps = ShopeeApplication.get().appComponent.massMarkUnreadDeps()
        val bytes = notification.general_bytes ?: return
        try {
            val list = NetworkCodec.wire.parseFrom(bytes.toByteArray(), 0, bytes.size(), MultiUnreadNotification::class.java)
                .mass_api_conversation_infos
            if (list.isNullOrEmpty()) {
                return
            }
            for (mApiConvInfo in list) {
                deps.chatBadgeStore.setRead(mApiConvInfo.user_id)
                if (deps.chatBadgeResyncManager.isSyncing) {
                    deps.chatBadgeResyncManager.resyncConversation(mApiConvInfo.conversation_id, true, true)
                }
            }
            deps.chatBadgeUpdateInteractor.execute()
        } catch (e: Exception) {
            AppLogger.error("Failed to handle Mass Mark Read In-App Noti. Parsing error: ${e.message}")
        }
    }
}
