/*
 * Decodes a mass mark-unread notification from its general bytes. For each listed conversation it
 * calls setServerRead with -1 for the user, and asks the badge resync manager to resync the
 * conversation if a sync is running. It then refreshes badges and posts an event. Dependencies are
 * fetched from the application component on every call.
 */
package com.dalveren.app.network.processors.notification

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.domain.interactor.chat.ChatInteractor
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.util.EventBus
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.shop.chat.inappnoti.MultiUnreadNotification
import com.dalveren.app.network.NetworkCodec
import com.ixtefen.android.appkit.logging.AppLogger

class MassMarkUnreadProcessor : NotificationHandler {

    override fun onNotification(notification: Notification) {
        val deps = ShopeeApplication.get().appComponent.massMarkUnreadDeps()
        val bytes = notification.general_bytes
        // Notifications without general bytes are ignored.
        if (bytes != null) {
            try {
                val massMarkUnreadNotification = parse(bytes.toByteArray())
                // This is false for a null message, a null list or an empty list, so badges and
                // the event are touched only when at least one entry exists.
                val hasData =
                    massMarkUnreadNotification?.mass_api_conversation_infos?.isEmpty() == false
                massMarkUnreadNotification?.mass_api_conversation_infos?.let { list ->
                    for (mApiConvInfo in list) {
                        deps.chatBadgeStore.setServerRead(mApiConvInfo.user_id, -1L)
                        if (deps.chatBadgeResyncManager.isSyncing) {
                            deps.chatBadgeResyncManager.resyncConversation(
                                mApiConvInfo.conversation_id,
                                true,
                                true,
                            )
                        }
                    }
                }
                if (hasData) {
                    deps.chatBadgeUpdateInteractor.execute()
                    deps.dataEventBus.bus().massMarkUnreadEvent.post()
                }
            } catch (e: Exception) {
                // Any failure, whether in parsing or in the loop, is logged and swallowed, and
                // entries handled before the failure stay updated.
                AppLogger.error("Failed to handle Mass Mark Unread In-App Noti. Parsing error: ${e.message}")
            }
        }
    }

    /**
     * Decodes the whole array with the shared wire codec.
     */
    private fun parse(bytes: ByteArray): MultiUnreadNotification? {
        return NetworkCodec.wire.parseFrom(
            bytes,
            0,
            bytes.size,
            MultiUnreadNotification::class.java,
        )
    }

    class MassMarkUnreadDeps(
        val chatBadgeStore: ChatBadgeStore,
        val chatBadgeResyncManager: ChatBadgeResyncManager,
        val dataEventBus: EventBus,
        val chatBadgeUpdateInteractor: ChatInteractor,
    )
}
