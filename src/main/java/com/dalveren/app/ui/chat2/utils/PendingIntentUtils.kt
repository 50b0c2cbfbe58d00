package com.dalveren.app.ui.chat2.utils

import android.app.PendingIntent
import android.os.Build

object PendingIntentUtils {
    /** Flags for a PendingIntent the app replaces by request code: immutable where Android asks it. */
    @JvmStatic
    fun getFlag(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }
}
