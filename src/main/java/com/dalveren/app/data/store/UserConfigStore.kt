package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BooleanPreferenceDelegate
import com.dalveren.core.datastore.DataStore

/**
 * The signed-in user's chat list choices kept on the device: whether the conversation list stays
 * shown while empty, and whether the scam alert header shows (until the user dismisses it).
 */
class UserConfigStore(dataStore: DataStore) {

    @JvmField val chatListSetting = BooleanPreferenceDelegate(dataStore, "chat_list_setting", false)

    @JvmField val scamAlertSettings = ScamAlertSettings(BooleanPreferenceDelegate(dataStore, "scam_alert_enabled", true))

    class ScamAlertSettings(private val pref: BooleanPreferenceDelegate) {
        var isEnabled: Boolean
            get() = pref.get()
            set(value) = pref.set(value)
    }
}
