package com.dalveren.app.pushnotification.notificationui.single

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.pushnotification.NotificationChannels
import com.dalveren.app.pushnotification.NotificationData
import com.dalveren.app.util.PendingIntentFlags
import com.dalveren.es.R

/**
 * The notification of one push on the channel of its sound: its title and text (the whole text
 * when expanded), opening its launch intent when tapped, with its thread and push ids in its
 * extras, where the batch delete finds them.
 */
class SingleNotificationBuilder(val data: NotificationData) {

    fun createBuilder(context: Context): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(
            context,
            NotificationChannels.getChannelId(AppTools.getNotificationSoundType(data), data.dynamicRingtoneName)
        )
            .setSmallIcon(R.drawable.com_ixtefen_shopee_logo_shopee_stat_white)
            .setColor(AppUtil.getNotificationColor(context))
            .setContentTitle(data.title)
            .setContentText(data.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(data.message))
            .setAutoCancel(true)
            .setSilent(data.shouldKeepSilent)
        AppTools.applySound(context, builder, data)
        val intent = data.intent
        if (intent != null) {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    data.id,
                    intent,
                    PendingIntentFlags.withCompatFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                )
            )
        }
        builder.extras.putString("thread_id", data.threadId)
        builder.extras.putString("noti_id", data.notiId)
        return builder
    }
}
