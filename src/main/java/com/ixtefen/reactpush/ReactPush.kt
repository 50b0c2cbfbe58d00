package com.ixtefen.reactpush

import android.util.Log
import com.google.gson.Gson

/**
 * The bundle updater's shared parts: its log, its JSON reader and whether a sync may go back to an
 * older manifest.
 */
object ReactPush {
    @JvmField
    var allowDowngrade = false

    @JvmField
    val logger = Logger("ReactPush")

    @JvmField
    val json = Gson()

    /** The key of a bundle density's entries in the shipped manifest, "android-xhdpi" for "xhdpi". */
    @JvmStatic
    fun getPlatformKey(key: String): String = "android-$key"

    /** Writes the bundle updater's lines to the platform log under one tag. */
    class Logger(private val tag: String) {
        fun info(message: String) {
            Log.i(tag, message)
        }

        fun warn(message: String) {
            Log.w(tag, message)
        }

        fun debug(message: String) {
            Log.d(tag, message)
        }

        fun error(e: Throwable?) {
            Log.e(tag, e?.message, e)
        }
    }
}
