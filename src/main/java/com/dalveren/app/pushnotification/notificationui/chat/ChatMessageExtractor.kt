package com.dalveren.app.pushnotification.notificationui.chat

import android.app.Notification
import androidx.core.app.NotificationCompat

/**
 * Reads back the chat messages a shown chat notification holds, so new pushes of its thread are
 * added to them.
 */
class ChatMessageExtractor {

    /** The messages of the notification's messaging style; none when it has no such style. */
    fun extractMessages(notification: Notification): List<NotificationCompat.MessagingStyle.Message> =
        NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)?.messages
            ?: emptyList()

    companion object {
        @JvmField
        val extractor = ChatMessageExtractor()
    }
}
