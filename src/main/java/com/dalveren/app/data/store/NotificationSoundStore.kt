/*
 * Holds the notification sound id and an on/off flag for notification sound. When
 * SoundSettingReceiver.isSoundIdSupported() is true, each change is also sent to
 * SoundSettingReceiver as an explicit broadcast. The id is read once, at construction, into a
 * backing field that later writes update, while soundEnabled reads the store on every access.
 */
package com.dalveren.app.data.store

import android.content.Intent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.pushnotification.process.SoundSettingReceiver
import com.dalveren.app.util.datastore.BooleanPreferenceDelegate
import com.dalveren.app.util.datastore.DataStoreHelper
import com.dalveren.app.util.datastore.StringPreferenceDelegate
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValue

class NotificationSoundStore(dataStore: DataStore) : DataStoreHelper(dataStore) {
    private val soundIdPref = StringPreferenceDelegate(dataStore, "notification_sound_id_pref", "-1")

    private val soundEnablePref =
        BooleanPreferenceDelegate(dataStore, "notification_sound_enable_pref", true)

    /**
     * Read only here. With nothing stored, it starts as "-1".
     */
    var soundId: String = soundIdPref.get()
        set(value) {
            field = value
            soundIdPref.dataStore.getAsync(soundIdPref.key, DataValue(value))
            if (SoundSettingReceiver.isSoundIdSupported()) {
                ShopeeApplication.getInstance().sendBroadcast(Intent(
                    ShopeeApplication.getInstance(),
                    SoundSettingReceiver::class.java
                ).apply {
                    action = "com.dalveren.app.pn.SET_SOUND_ID"
                    // Both setters send the same action, and each adds only the extra for its own
                    // setting: soundId here, soundEnabled in setSoundEnabled.
                    putExtra("soundId", value)
                })
            }
        }

    /** Drops the picked sound, so the id reads as the default (-1, no sound picked) again. */
    fun clearSoundId() {
        soundId = "-1"
    }

    val soundEnabled: Boolean
        get() {
            return soundEnablePref.get()
        }

    fun setSoundEnabled(enabled: Boolean) {
        soundEnablePref.set(enabled)
        if (SoundSettingReceiver.isSoundIdSupported()) {
            ShopeeApplication.getInstance().sendBroadcast(Intent(
                ShopeeApplication.getInstance(),
                SoundSettingReceiver::class.java
            ).apply {
                action = "com.dalveren.app.pn.SET_SOUND_ID"
                putExtra("soundEnabled", enabled)
            })
        }
    }
}
