/*
 * Maps notification sound types to Android notification channel ids and creates those channels on
 * Android O and later. getChannelId turns a type, and for type 3 a ringtone name, into an id; the
 * per-sound ids come from getRingtoneChannelId and getDynamicRingtoneChannelId, which append the
 * sound id or name to a fixed prefix. ensureDefaultChannel creates the default, silent and food
 * channels through createCustomChannel when they are absent. It hands the picked sound's channel
 * to recreateCustomChannel, which first deletes every channel named "Custom" and then creates a
 * new one. Loading the object runs StorageUtils.initStorageScope once.
 */
package com.dalveren.app.pushnotification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.StorageUtils

object NotificationChannels {
    // -1: silent, 0: default, 1: selected ringtone, 2: food, 3: dynamic ringtone
    @JvmStatic
    fun getChannelId(i: Int, dynamicRingtoneName: String? = null): String {
        // Types 1 and 3 vary with the sound the user picked, so each picked sound has its own
        // ringtone channel. Type 3 without a dynamic name falls back to that channel. Unknown types
        // map to the default channel.
        return when (i) {
            0 -> "SHOPEE_NOTIFY_ES"
            -1 -> "SHOPEE_NOTIFY_SILENTLYES"
            // For example, type 3 with name "bell" gives "DYNAMIC_RINGTONE_ES_bell", while type 3
            // with no name reads the stored sound id exactly as type 1 does.
            3 -> if (dynamicRingtoneName.isNullOrEmpty()) {
                getRingtoneChannelId(
                    ShopeeApplication.get().appComponent.notificationSoundStore().soundId
                )
            } else {
                getDynamicRingtoneChannelId(
                    dynamicRingtoneName
                )
            }
            2 -> "SHOPEE_FOOD_ES"
            1 -> getRingtoneChannelId(
                ShopeeApplication.get().appComponent.notificationSoundStore().soundId
            )
            else -> "SHOPEE_NOTIFY_ES"
        }
    }

    @JvmStatic
    fun getRingtoneChannelId(soundId: String): String {
        // The sound id is appended with no separator, so sound id "7" just gets "7" added to the
        // prefix. Changing the prefix makes existing channels invisible to the
        // getNotificationChannel lookups, which then treat them as missing.
        return "SHOPEE_NOTIFY_RINGTONE_SHOPEE_V2ES$soundId"
    }

    @JvmStatic
    fun getDynamicRingtoneChannelId(ringtoneName: String): String {
        return "DYNAMIC_RINGTONE_ES_$ringtoneName"
    }

    /**
     * Builds a high-importance channel that plays the given sound as a notification sonification.
     * A null sound gives a channel without sound, as used for the silent channel. Nothing is
     * registered when the manager is null. NotificationChannel exists only from API 26, so callers
     * must check the SDK level first.
     */
    @JvmStatic
    fun createCustomChannel(
        notificationManager: NotificationManager?,
        id: String?,
        name: String?,
        sound: Uri?
    ) {
        val mChannel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
        mChannel.setSound(
            sound,
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        notificationManager?.createNotificationChannel(mChannel)
    }

    /**
     * Creates the channels the notifications are posted on where they are missing: the default
     * sound's, the silent one, the food one and the ringtone channel of the picked sound (once
     * that sound is downloaded). Channels exist on Android O and later only.
     */
    @JvmStatic
    fun ensureDefaultChannel(soundId: String) {
        // NotificationChannel and getNotificationChannel need API 26, so below that this returns
        // without doing anything.
        if (Build.VERSION.SDK_INT < 26) return
        val nm = ShopeeApplication.get().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            ?: return
        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Each channel is created only when it is missing, so an existing channel keeps whatever
        // importance or sound the user has set for it.
        if (nm.getNotificationChannel(getChannelId(0)) == null) {
            createCustomChannel(nm, getChannelId(0), "Default", defaultSound)
        }
        if (nm.getNotificationChannel(getChannelId(-1)) == null) {
            createCustomChannel(nm, getChannelId(-1), "Silent", null)
        }
        if (nm.getNotificationChannel(getChannelId(2)) == null) {
            createCustomChannel(nm, getChannelId(2), "Food", defaultSound)
        }
        // The ringtone channel is built only when a current ringtone URI exists, because
        // recreateCustomChannel takes its sound from that URI.
        if (nm.getNotificationChannel(getRingtoneChannelId(soundId)) == null && AppTools.getCurrentRingtoneUri() != null) {
            recreateCustomChannel(soundId)
        }
    }

    @Suppress("NAME_SHADOWING")
    @JvmStatic
    fun recreateCustomChannel(s: String?) {
        // A null or empty sound id returns early, so no "Custom" channel is deleted or created.
        if (s.isNullOrEmpty()) return
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                val notificationManager = ShopeeApplication.get().getSystemService(Context.NOTIFICATION_SERVICE)
                val nm = notificationManager as? NotificationManager
                val customChannel = getRingtoneChannelId(s)
                if (nm != null) {
                    // Android keeps a channel's sound once the channel is created, so a new sound
                    // needs a new channel id. Every older channel named "Custom" is removed,
                    // whatever its id, so only the new one remains.
                    for (channel in nm.notificationChannels) {
                        if (channel.name == "Custom") {
                            nm.deleteNotificationChannel(channel.id)
                        }
                    }
                }
                // The sound comes from AppTools.getCurrentRingtoneUri, not from s; s only decides
                // the channel id.
                val ringtoneUri = AppTools.getCurrentRingtoneUri()
                val mChannel =
                    NotificationChannel(customChannel, "Custom", NotificationManager.IMPORTANCE_HIGH)
                mChannel.setSound(
                    ringtoneUri,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                if (nm != null) {
                    nm.createNotificationChannel(mChannel)
                }
            }
        } catch (e: Exception) {
            // A failure is logged here and does not propagate to callers such as
            // ensureDefaultChannel.
            AppLogger.logException(e)
        }
    }

    /**
     * Runs once, when the object is first used and before any of its functions.
     */
    init {
        StorageUtils.initStorageScope(ShopeeApplication.get())
    }
}
