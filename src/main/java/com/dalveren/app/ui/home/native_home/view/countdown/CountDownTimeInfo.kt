package com.dalveren.app.ui.home.native_home.view.countdown

import java.util.Locale

/**
 * A time left split into units. With days, hours run 0 to 23 and the whole days are kept apart;
 * without them, hours hold every whole hour left.
 */
class CountDownTimeInfo(val days: Long, val hours: Long, val minutes: Long, val seconds: Long) {

    fun formatHours(): String = twoDigits(hours)

    fun formatMinutes(): String = twoDigits(minutes)

    fun formatSeconds(): String = twoDigits(seconds)

    companion object {
        /** Hours, minutes and seconds of the time left, with no days unit. */
        @JvmStatic
        fun fromMillis(millis: Long): CountDownTimeInfo = make(millis, false)

        /** A negative time left counts as none. */
        @JvmStatic
        fun make(millis: Long, withDays: Boolean): CountDownTimeInfo {
            val totalSeconds = maxOf(millis, 0L) / 1000
            val totalHours = totalSeconds / 3600
            val minutes = totalSeconds / 60 % 60
            val seconds = totalSeconds % 60
            return if (withDays) {
                CountDownTimeInfo(totalHours / 24, totalHours % 24, minutes, seconds)
            } else {
                CountDownTimeInfo(0, totalHours, minutes, seconds)
            }
        }

        @JvmStatic
        fun formatDays(days: Long): String = days.toString()

        private fun twoDigits(value: Long): String = String.format(Locale.US, "%02d", value)
    }
}
