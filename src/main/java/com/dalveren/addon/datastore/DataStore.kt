package com.dalveren.addon.datastore

import android.content.Context
import android.content.SharedPreferences

/**
 * A named key-value store of the app, kept in the shared preferences of that name; [storage] reads
 * and writes its values.
 */
class DataStore(context: Context, name: String) : DataStoreDelegate {

    val storage = Storage(context.getSharedPreferences(name, Context.MODE_PRIVATE))

    class Storage(private val prefs: SharedPreferences) {

        /** The string kept under [key], or null. */
        fun getString(key: String): String? = prefs.getString(key, null)

        /**
         * Keeps [value] under [key]; a null value removes the key. With [sync] the write is done
         * before this returns, otherwise it is written in the background.
         */
        fun putString(key: String, value: String?, sync: Boolean) {
            val editor = prefs.edit()
            if (value == null) editor.remove(key) else editor.putString(key, value)
            if (sync) editor.commit() else editor.apply()
        }
    }
}
