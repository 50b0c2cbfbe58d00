package com.dalveren.app.util

import android.app.PendingIntent
import android.os.Build

/**
 * Flags for the app's pending intents: from Android 6 on they are made immutable as well, which
 * Android 12 and later require of every pending intent that doesn't ask to be mutable.
 */
object PendingIntentFlags {
    @JvmStatic
    fun withCompatFlags(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags

    /** The name the notification builders use for [withCompatFlags]. */
    @JvmStatic
    fun compat(flags: Int): Int = withCompatFlags(flags)
}
