package com.dalveren.shopeetracker.utils

import android.util.Log

/**
 * The tracker's log; debug lines are printed only while DEBUG is on.
 */
object Logger {
    private const val TAG = "ShopeeTracker"

    @JvmField
    var DEBUG = false

    @JvmStatic
    fun debug(message: Any?) {
        if (DEBUG) Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        if (DEBUG) Log.d(tag, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun error(e: Throwable) {
        Log.e(TAG, e.message, e)
    }
}
