package com.dalveren.app.data.store

import android.content.SharedPreferences
import com.dalveren.app.application.ShopeeApplication
import info.metadude.android.typedpreferences.LongPreference

/**
 * The version of the chat list as last synced (0 until then); a stored chat older than it is
 * fetched again.
 */
class TimestampStore(preferences: SharedPreferences = ShopeeApplication.getPreferences("chat_timestamp_store")) :
    PrefStore(preferences) {

    private val timestamp = LongPreference(preferences, "chat_list_timestamp", 0L)

    fun getTimestamp(): Long = timestamp.get()
}
