/*
 * Keeps the notification ringtone list in sync with the server and makes sure every sound file is
 * on disk. execute fetches the list at most once per seven days, and only while the feature
 * toggle, app notifications and the user's sound setting are all on. It parses the list and passes
 * it to downloadAndSync, then always checks the stored list and downloads any missing files.
 * downloadAndSync saves the list, timestamp, user choice and channels only once every file exists,
 * so a partial download leaves stored state unchanged and the next run retries.
 */
package com.dalveren.app.domain.interactor.ringtone

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.NotiSoundConfigStore
import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.NotificationSoundApi
import com.dalveren.app.network.http.data.NotificationSoundResponse
import com.dalveren.app.pushnotification.NotificationChannels
import com.dalveren.app.pushnotification.ShopeeNotificationSound
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ResponseBodyDownloader
import com.dalveren.app.util.TimeUtil
import java.util.concurrent.TimeUnit

class GetNotiSoundConfigInteractor(
    dataEventBus: EventBus,
    private val soundConfigStore: NotiSoundConfigStore,
    private val soundApi: NotificationSoundApi,
    private val timeUtil: TimeUtil,
    private val featureToggleManager: FeatureToggleManager,
    private val context: Context,
    private val userSoundConfigStore: NotificationSoundStore,
) :
    BaseInteractor(dataEventBus) {

    companion object {
        /**
         * This is 604,800 seconds, compared with now() minus the stored timestamp, so both values
         * are taken as seconds.
         */
        private val SYNC_TIME_THRESHOLD = TimeUnit.DAYS.toSeconds(7)

        private const val FEATURE_TOGGLE_KEY = "10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90"
    }

    override fun getName(): String {
        return "GetNotiSoundConfigInteractor"
    }

    override fun execute() {
        try {
            // Fetch ring tone from server once every 7 days
            val timestamp = soundConfigStore.timestamp.getValue()
            val diff = timeUtil.now() - timestamp
            // A negative stored timestamp counts as never synced; otherwise a gap of 700,000
            // exceeds 604,800 and forces a fetch.
            val outdated = timestamp < 0 || diff > SYNC_TIME_THRESHOLD

            // When to fetch data:
            // Feature is turned on AND
            // Scope config is turned on AND
            // Notification is not disabled by user AND
            // We haven't fetched for 7 days
            val featureOn = featureToggleManager.isToggleOnOrDefault(FEATURE_TOGGLE_KEY, null)
            val appNotiOn = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val scopeNotiOn = userSoundConfigStore.soundEnabled
            if (featureOn && appNotiOn && scopeNotiOn && outdated) {

                // Remove channels of cached hidden sounds
                val cached = soundConfigStore.getSoundConfigs(true)
                // Channels of hidden sounds from the cached list are deleted before the fetch,
                // even if the fetch later fails. downloadAndSync recreates hidden channels only
                // once all files are present.
                deleteHiddenChannels(cached)
                // Fetch, download and synchronize
                val resp = soundApi.getRingtoneConfigurations().execute()
                val body = resp.body()
                if (resp.isSuccessful && body != null && body.data != null) {
                    val configs = parseSounds(body)
                    downloadAndSync(configs)
                }
            }

            // Download unsync sounds
            val configs = soundConfigStore.getSoundConfigs(true)
            if (!isAllSoundsDownloaded(configs)) {
                downloadAndSync(configs)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    private fun isAllSoundsDownloaded(configs: List<ShopeeNotificationSound>): Boolean {
        // sound files exist
        return configs.all {
            it.ringtoneFile.exists()
        }
    }

    private fun parseSounds(body: NotificationSoundResponse): List<ShopeeNotificationSound> {
        // The non-null assertion relies on the caller's body.data check. The first entry is marked
        // default, and display names become a map by language in which a repeated language keeps
        // its last name.
        return body.data!!.mapIndexed { index, it ->
            ShopeeNotificationSound(
                id = it.id.toString(),
                isHidden = it.isHidden,
                ringtoneName = it.ringtoneName,
                displayNames = it.displayNames.map { dn ->
                    dn.lang to dn.displayName
                }.toMap(),
                url = it.url,
                isDefault = index == 0,
            )
        }
    }

    private fun downloadAndSync(configs: List<ShopeeNotificationSound>) {
        configs.forEach {
            val localFile = it.ringtoneFile
            // Not download if same local file exists
            val shouldDownload = !localFile.exists() || soundConfigStore.getSoundConfigs(true).none { c -> c.id == it.id && c.url == it.url }
            if (shouldDownload) {
                // download to temp file
                val tempFile = it.tempRingtoneFile
                try {
                    val resp = soundApi.getByUrl(it.url).execute()
                    val body = resp.body()
                    if (resp.isSuccessful && body != null) {
                        // Writing to a temp file first keeps the existing sound file intact until
                        // a download succeeds; a null result, a failed response or an exception
                        // deletes the temp file.
                        val result = ResponseBodyDownloader.download(body, tempFile.absolutePath)
                        // delete old file and rename temp file
                        if (result != null) {
                            localFile.delete()
                            tempFile.renameTo(localFile)
                        } else {
                            tempFile.delete()
                        }
                    } else {
                        tempFile.delete()
                    }
                } catch (e: Exception) {
                    tempFile.delete()
                    AppLogger.d(e)
                }
            }
        }

        // All sounds are ready, then sync with settings
        if (isAllSoundsDownloaded(configs)) {
            // Remove old temp or redundant files
            val oldList = soundConfigStore.getSoundConfigs(true)
            // Temp files of both the new and stored lists are cleared, and files of stored configs
            // not equal to any new config are deleted. This needs the old list read before it is
            // overwritten below.
            configs.forEach { it.tempRingtoneFile.delete() }
            oldList.forEach { it.tempRingtoneFile.delete() }
            if (oldList.isNotEmpty()) {
                val delta = oldList.filter { !configs.contains(it) }
                delta.forEach { it.ringtoneFile.delete() }
            }

            // The list and timestamp are stored only here, so the seven-day clock restarts only
            // after a complete download.
            soundConfigStore.soundConfigs.set(configs)
            soundConfigStore.timestamp.setValue(timeUtil.now())

            // correct user pref
            val selectedId = userSoundConfigStore.soundId
            val availableIds = configs.map { it.id }
            // If the user's chosen sound is no longer offered, the preference is cleared and the
            // first config, the server default, is used; with no config, -1 (no sound picked).
            val finalId = if (availableIds.contains(selectedId)) {
                selectedId
            } else {
                val defaultId = configs.firstOrNull()?.id ?: "-1"
                userSoundConfigStore.clearSoundId()
                defaultId
            }

            // correct system settings, first O+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Notification channels exist from API 26; on older versions no channel is
                // changed.
                NotificationChannels.ensureDefaultChannel(finalId)
            }

            // then create channels of hidden sounds
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Each hidden sound gets its own channel, named after its ringtone and using its
                // ringtoneUri.
                configs.forEach {
                    if (it.isHidden) {
                        val manager = ShopeeApplication.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        NotificationChannels.createCustomChannel(
                            manager,
                            NotificationChannels.getChannelId(3, it.ringtoneName),
                            it.ringtoneName,
                            it.ringtoneUri
                        )
                    }
                }
            }
        }
    }

    private fun deleteHiddenChannels(configs: List<ShopeeNotificationSound>) {
        // Below API 26 there are no channels, so nothing is deleted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = ShopeeApplication.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            configs.forEach {
                if (it.isHidden) {
                    manager.deleteNotificationChannel(NotificationChannels.getDynamicRingtoneChannelId(it.ringtoneName))
                }
            }
        }
    }
}
