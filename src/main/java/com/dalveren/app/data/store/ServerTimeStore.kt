package com.dalveren.app.data.store

import android.content.SharedPreferences
import com.dalveren.app.application.ShopeeApplication
import info.metadude.android.typedpreferences.IntPreference

/**
 * The server's time as the first login of this install reported it (seconds), 0 until then.
 */
class ServerTimeStore(preferences: SharedPreferences) : PrefStore(preferences) {

    val timeOffset = IntPreference(preferences, "server_time_offset", 0)

    companion object {
        @Volatile
        private var instance: ServerTimeStore? = null

        @JvmStatic
        fun getInstance(): ServerTimeStore = instance ?: synchronized(this) {
            instance ?: ServerTimeStore(ShopeeApplication.getPreferences("server_time_store")).also {
                instance = it
            }
        }
    }
}
