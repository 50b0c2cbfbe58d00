/*
 * Turns a batch of push payloads into grouped Android notifications, returned as a map from
 * notification id to built notification. Payloads are split into chat and other types: each other
 * payload becomes one child notification grouped by its type, while chat payloads are merged per
 * thread into a single MessagingStyle notification, reusing and extending any thread notification
 * still showing. While building children, one SoundId per group is recorded in soundsByType; a
 * final pass turns each recorded entry into a group summary notification. Results accumulate in
 * the notificationsById, soundsByType and notificationCount fields, so they are meant to be read
 * after one buildNotifications call per instance.
 */
package com.dalveren.app.pushnotification.notificationui.group

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.IconCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.FileStorage
import com.dalveren.app.pushnotification.NotificationData
import com.dalveren.app.pushnotification.NotificationChannels
import com.dalveren.app.pushnotification.notificationui.chat.ChatMessageExtractor
import com.dalveren.app.pushnotification.notificationui.chat.MessageTimeComparator
import com.dalveren.app.pushnotification.notificationui.single.SingleNotificationBuilder
import com.dalveren.app.pushnotification.process.NotificationFileProvider
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.util.PendingIntentFlags
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.app.apm.network.tcp.AppUtil
import com.ixtefen.android.appkit.tools.AppTools
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.es.R
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.NoSuchElementException
import kotlin.math.pow

class GroupNotificationBuilder(val notifications: List<NotificationData>) {
    /**
     * Sound settings chosen for one group summary; the channel id for that summary is derived from
     * both values.
     */
    data class SoundId(val soundType: Int, val dynamicRingtoneId: String?)

    /**
     * Output map, filled in insertion order: other children, then chat threads, then summaries. It
     * is a field, so a second call adds to the first call's entries.
     */
    val notificationsById: LinkedHashMap<Int, Notification> = LinkedHashMap()
    /**
     * Keyed by group: the payload type for other notifications, or 99910000 for chat. A later
     * payload of the same type overwrites the earlier entry, so the last one decides the summary
     * sound.
     */
    val soundsByType: HashMap<Int, SoundId> = HashMap()
    /**
     * Summary ids for other types are this base plus the type, for example type 5 gives 99900005.
     */
    val groupIdBase: Int = 9990_0000
    /**
     * Number of chat payloads (not threads) from the last non-empty build; feeds the chat summary
     * text and extras.
     */
    var notificationCount: Int = 0

    fun buildNotifications(context: Context): LinkedHashMap<Int, Notification> {
        if (notifications.isNotEmpty()) {
            val chatNotifications = ArrayList<NotificationData>()
            val otherNotifications = ArrayList<NotificationData>()
            for (pushData in notifications) {
                // A payload counts as chat only when both tests hold: pnType 1 and a threadId
                // containing "CHAT_PN".
                val isChatNoti =
                    pushData.pnType == 1 && pushData.threadId.contains(
                            "CHAT_PN"
                        )

                if (isChatNoti) {
                    chatNotifications.add(pushData)
                } else {
                    otherNotifications.add(pushData)
                }
            }

            // Child ids start at the current time narrowed to Int and rise by one per
            // notification, so ids within one batch never repeat.
            var nextIndex = System.currentTimeMillis().toInt()
            for (other in otherNotifications) {
                val index = nextIndex++
                val n = SingleNotificationBuilder(other)
                    .createBuilder(context)
                    .setGroup(other.type.toString())
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                    .build()
                // GROUP_ALERT_SUMMARY keeps children silent so only the matching summary alerts.
                notificationsById[index] = n
                soundsByType[other.type] =
                    SoundId(AppTools.getNotificationSoundType(other), other.dynamicRingtoneName)
            }

            // Chat notifications are grouped by their thread
            val threads = LinkedHashMap<String, MutableList<NotificationData>>()
            // LinkedHashMap keeps threads in the order their first payload arrived, and each list
            // keeps arrival order.
            for (chat in chatNotifications) {
                if (threads[chat.threadId] == null) {
                    threads[chat.threadId] = mutableListOf(chat)
                } else {
                    threads[chat.threadId]?.add(chat)
                }
            }

            // Read-only copies of each thread list; iteration order is unchanged.
            val immutableThreads = LinkedHashMap<String, List<NotificationData>>()
            for ((key, value) in threads) {
                immutableThreads[key] = value.toList()
            }

            for (threadPushData in immutableThreads.values) {
                val index = nextIndex++
                val ndPeopleMap = HashMap<Pair<String?, String>, Person>()
                // Every payload in a group shares this threadId, so the first one stands for the
                // thread.
                val threadId = threadPushData[0].threadId

                // Reuse the notification already shown for this thread, if any
                val exist = try {
                    var threadNotification: Pair<Int, Notification>? = null
                    if (VERSION.SDK_INT >= VERSION_CODES.M) {
                        val manager =
                            context.getSystemService(
                                Context.NOTIFICATION_SERVICE
                            ) as NotificationManager
                        val notifications =
                            manager.activeNotifications
                        for (statusBarNotification in notifications) {
                            if (statusBarNotification.notification.extras[
                                    "thread_id"
                                ] == threadId
                            ) {
                                threadNotification = statusBarNotification.id to
                                        statusBarNotification.notification
                                break
                            }
                        }
                        // A missing match is turned into an exception that the catch below maps to
                        // null, the same as any lookup failure.
                        if (threadNotification == null) {
                            throw NoSuchElementException("Array contains no element matching the predicate.")
                        }
                    }
                    threadNotification
                } catch (e: Exception) {
                    AppLogger.d(e)
                    null
                }
                // With no notification on screen for the thread, a new builder is set up from the
                // thread's first payload, with its channel picked from that payload's sound type.
                val notificationBuilder = if (exist == null) {
                    val channel = NotificationChannels.getChannelId(
                        AppTools.getNotificationSoundType(threadPushData[0])
                    )

                    NotificationCompat.Builder(context, channel).apply {
                        setSmallIcon(R.drawable.com_ixtefen_shopee_logo_shopee_stat_white)
                        setColor(AppUtil.getNotificationColor(context))
                        setTicker(threadPushData[0].message)
                        setNumber(1)
                        setAutoCancel(true)
                        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        // Falls back to opening the home activity when the payload carries no
                        // intent. CLEAR_TOP is added in both cases, which also changes the
                        // payload's own intent object.
                        val contentIntent = threadPushData[0].intent
                            ?: Intent(
                                ShopeeApplication.get(),
                                HomeActivity_::class.java
                            ).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
                        contentIntent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                        // Grouped payloads get a request code taken from the clock, the last ten
                        // decimal digits narrowed to Int, so each gets a separate PendingIntent
                        // rather than updating a shared one.
                        if (threadPushData[0].isInGroup) {
                            setContentIntent(PendingIntent.getActivity(
                                context,
                                (System.currentTimeMillis() % 10.0.pow(10.0)).toLong().toInt(),
                                contentIntent,
                                PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT)
                            ))
                        } else {
                            // Request code 0 is shared, so any existing one-shot PendingIntent for
                            // this intent is fetched and cancelled first; the next call then
                            // creates a fresh one.
                            PendingIntent.getActivity(
                                context,
                                0,
                                contentIntent,
                                PendingIntentFlags.compat(PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
                            )
                                .cancel()
                            setContentIntent(PendingIntent.getActivity(
                                context,
                                0,
                                contentIntent,
                                PendingIntentFlags.compat(PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
                            ))
                        }
                    }
                } else {
                    // Rebuilding from the shown notification keeps its settings and extras, so new
                    // messages extend it rather than starting over.
                    NotificationCompat.Builder(context, exist.second)
                }

                AppTools.applySound(
                    context,
                    notificationBuilder,
                    threadPushData[0]
                )

                // Builds one Person per (title, threadId) sender, at most once each. The Person
                // key joins title and threadId.
                for (threadData in threadPushData) {
                    val pair = Pair(threadData.title, threadData.threadId)
                    val senderThread = ndPeopleMap[pair]
                    val senderKey = Pair(threadData.title, threadData.threadId)
                    if (!ndPeopleMap.containsKey(senderKey) || senderThread == null) {
                        var icon: Bitmap? = null
                        // Avatars are fetched only on P and above and only for a non-empty
                        // avatarUrl. A failed load is logged and the Person simply has no icon.
                        if (VERSION.SDK_INT >= VERSION_CODES.P &&
                            threadData.avatarUrl.isNullOrEmpty().not()
                        ) {
                            try {
                                icon = ImageLoaderHolder.getImageLoader()
                                    .getRequestManager(context)
                                    .asBitmap()
                                    .load2("http://images.example/file/${threadData.avatarUrl}")
                                    .getResult() as Bitmap?
                            } catch (e: Exception) {
                                AppLogger.d(e)
                            }
                        }

                        val sender = Person.Builder()
                            .setKey("${threadData.title}${threadData.threadId}")
                            .setName(threadData.title)
                        icon?.let {
                            sender.setIcon(IconCompat.createWithBitmap(it))
                        }

                        ndPeopleMap[Pair(threadData.title, threadData.threadId)] = sender.build()
                    }
                }

                if (threadPushData.isNotEmpty()) {
                    val messages = ArrayList<NotificationCompat.MessagingStyle.Message>()
                    // Messages already shown in the reused notification are kept and placed ahead
                    // of the new ones before sorting.
                    if (exist != null) {
                        messages.addAll(ChatMessageExtractor.extractor.extractMessages(exist.second))
                    }

                    for (threadData in threadPushData) {
                        val senderThread = ndPeopleMap[Pair(threadData.title, threadData.threadId)]
                        val message = NotificationCompat.MessagingStyle.Message(
                            threadData.message,
                            threadData.chatCreateTime,
                            senderThread
                        )
                        // Image messages need P or above and a non-empty imageUrl. Any failure in
                        // this block, including a null bitmap at the !! call, leaves imageUri
                        // null, and the message is sent as text only.
                        if (threadData.imageUrl.isNullOrEmpty().not() &&
                            VERSION.SDK_INT >= VERSION_CODES.P &&
                            threadData.imageUrl.isNullOrEmpty().not()
                        ) {
                            var imageUri: Uri? = null
                            try {
                                val bitmap = ImageLoaderHolder.getImageLoader()
                                    .getRequestManager(context)
                                    .asBitmap()
                                    .load2("http://images.example/file/${threadData.imageUrl}")
                                    .getResult() as Bitmap?
                                val file = File(
                                    FileStorage.INSTANCE.getPath(
                                        "notification_media",
                                        false
                                    ),
                                    "${threadData.threadId}:${threadData.imageUrl.hashCode()}"
                                )
                                // The file name is threadId, a colon and the hash of imageUrl, so
                                // the same image in the same thread overwrites its earlier copy.
                                // The file is then written as JPEG at quality 80.
                                if (file.exists()) {
                                    file.delete()
                                }
                                file.createNewFile()
                                FileOutputStream(file).use { fos ->
                                    bitmap!!.compress(
                                        CompressFormat.JPEG,
                                        80,
                                        fos
                                    )
                                }

                                // Rebuilds the same path as above and turns it into a content URI
                                // under the app's FileProvider authority.
                                val photoURI = FileProvider.getUriForFile(
                                    context,
                                    NotificationFileProvider.FILE_PROVIDER_AUTHORITY,
                                    File(
                                        FileStorage.INSTANCE
                                            .getPath(
                                                "notification_media",
                                                false
                                            ),
                                        "${threadData.threadId}:${threadData.imageUrl.hashCode()}"
                                    )
                                )

                                // Let the system UI read the stored image.
                                try {
                                    context.grantUriPermission(
                                        "com.android.systemui",
                                        photoURI,
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    )
                                } catch (e: Exception) {
                                    AppLogger.d(e)
                                }
                                imageUri = photoURI
                            } catch (e: Exception) {
                                AppLogger.d(e)
                            }

                            // Attaching the URI with an image MIME type lets the messaging style
                            // show the picture inline.
                            imageUri?.let { uri ->
                                message.setData("image/*", uri)
                            }
                        }
                        messages.add(message)
                        // Records each payload's notiId in the builder's extras, mapped to its
                        // chat creation time.
                        if (threadData.notiId.isNotEmpty()) {
                            notificationBuilder.extras
                                .putLong(threadData.notiId, threadData.chatCreateTime)
                        }
                    }
                    // Sorting merges old and new messages with MessageTimeComparator; a single
                    // message needs no sort.
                    if (messages.size > 1) {
                        messages.sortWith(
                            MessageTimeComparator()
                        )
                    }

                    // A missing username becomes an empty string.
                    val namePref = ShopeeApplication.get().component.getUserInfo()
                    val numAsString =
                        namePref.username ?: ""

                    // Name and key both come from the signed-in user's name; this Person is the
                    // style's own user.
                    val einstein = Person.Builder()
                        .setName(numAsString)
                        .setKey(numAsString)
                        .build()

                    val messagingStyle1 = NotificationCompat.MessagingStyle(einstein)
                    // Messages are added in their sorted order; that order is the order the style
                    // shows them in.
                    var i = 0
                    while (i < messages.size) {
                        messagingStyle1.addMessage(messages[i])
                        i++
                    }

                    notificationBuilder.setStyle(messagingStyle1)
                }
                // Stores the thread id in the extras so the active-notification lookup of a later
                // build can find this notification.
                notificationBuilder.extras.putString("thread_id", threadId)
                // Reusing the shown notification's id makes the new one replace it. Otherwise the
                // next id in the batch sequence is used.
                val notifIdtobeUsed = if (exist != null) exist.first else index
                // All chat threads share group "99910000", which matches the chat summary built
                // below.
                notificationsById[notifIdtobeUsed] =
                    notificationBuilder.setGroup(99910000.toString())
                        .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
                        .build()
            }

            // Chat summary sound comes from the first chat payload in the batch.
            if (chatNotifications.isNotEmpty()) {
                soundsByType[99910000] = SoundId(
                    AppTools.getNotificationSoundType(chatNotifications.first()),
                    chatNotifications.first().dynamicRingtoneName
                )
            }
            notificationCount = chatNotifications.size
        }

        if (soundsByType.isNotEmpty()) {
            // One summary per recorded group. Its group string matches the children's group, so
            // the system bundles them together.
            for ((type: Int, value) in soundsByType) {
                val channelIdForOreoAndAbove =
                    NotificationChannels.getChannelId(value.soundType, value.dynamicRingtoneId)
                val summaryBuilder = NotificationCompat.Builder(
                    context,
                    channelIdForOreoAndAbove
                )
                summaryBuilder.setGroupSummary(true)
                summaryBuilder.setGroup(type.toString())
                summaryBuilder.setSmallIcon(
                    R.drawable.com_ixtefen_shopee_logo_shopee_stat_white
                )
                summaryBuilder.setColor(
                    AppUtil.getNotificationColor(context)
                )
                // Summaries alert loudly: default vibration and lights at maximum priority, while
                // children defer alerts to them.
                summaryBuilder.setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                summaryBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
                AppTools.applySummarySound(
                    context,
                    summaryBuilder,
                    value
                )
                // The chat summary is stored under 99910000 itself. It uses InboxStyle with
                // summary text built from the chat payload count, and that count is also put in
                // the "newNotiChatCount" extra.
                if (type == 99910000) {
                    val messagingStyleSummary = NotificationCompat.InboxStyle()
                    messagingStyleSummary.setSummaryText(AppUtil.getChatSummaryText(notificationCount))
                    summaryBuilder.setStyle(messagingStyleSummary)
                    summaryBuilder.extras.putInt("newNotiChatCount", notificationCount)

                    notificationsById[type] =
                        summaryBuilder.build()
                } else {
                    // Summaries for other types use groupIdBase plus the type, for example
                    // 99900000 + 3 = 99900003 for type 3.
                    notificationsById[groupIdBase + type] =
                        summaryBuilder.build()
                }
            }
        }

        // Returns the field itself, so later changes to this instance show through the returned
        // map.
        return notificationsById
    }
}
