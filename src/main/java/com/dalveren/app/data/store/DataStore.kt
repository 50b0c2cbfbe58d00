package com.dalveren.app.data.store

import android.content.Context

/**
 * The app's record of runtime permissions it has asked the user for, by permission name.
 */
class DataStore(context: Context) {

    private val prefs = context.getSharedPreferences("permission_store", Context.MODE_PRIVATE)

    fun hasAskedPermission(permission: String): Boolean = prefs.getBoolean(permission, false)
}
