package com.dalveren.app.data.store

import android.content.SharedPreferences
import info.metadude.android.typedpreferences.LongPreference

/** When the storage usage was last reported, and the app data size it reported then. */
class DeviceStorageStore(preferences: SharedPreferences) {
    val lastReportTime = LongPreference(preferences, "storage_last_report_time", 0L)
    val lastUserDataSize = LongPreference(preferences, "storage_last_user_data_size", 0L)
}
