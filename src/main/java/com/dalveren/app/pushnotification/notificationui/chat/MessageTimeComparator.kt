package com.dalveren.app.pushnotification.notificationui.chat

import androidx.core.app.NotificationCompat

/** Orders a chat thread's messages from the oldest to the newest. */
class MessageTimeComparator : Comparator<NotificationCompat.MessagingStyle.Message> {
    override fun compare(
        o1: NotificationCompat.MessagingStyle.Message,
        o2: NotificationCompat.MessagingStyle.Message
    ): Int = o1.timestamp.compareTo(o2.timestamp)
}
