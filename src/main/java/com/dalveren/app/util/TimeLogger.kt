/*
 * Times a block with the wall clock, logs the start and the formatted duration, and returns the
 * block's result; being inline, a return inside the block leaves the caller and skips the duration
 * log.
 */
package com.dalveren.app.util

import android.os.Build
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.sdk.util.MainThreadExecutor
import java.util.concurrent.TimeUnit

inline fun <T> timed(name: String, runner: () -> T): T {
    val start = System.currentTimeMillis()
    AppLogger.info("TimeLogger> start doing $name...")
    val result = runner()
    val timeSpent = System.currentTimeMillis() - start
    // A zero or negative duration prints "-"; otherwise it is split into days, hours, minutes,
    // seconds and leftover milliseconds, printing only non-zero parts, so 3723500 ms gives "01h
    // 02min 03s".
    val formatedText = when {
        timeSpent <= 0 -> "-"
        else -> {
            val days = TimeUnit.MILLISECONDS.toDays(timeSpent);
            val daysInMilli = timeSpent - TimeUnit.DAYS.toMillis(days);
            val hours = TimeUnit.MILLISECONDS.toHours(daysInMilli);
            val hoursInMilli = daysInMilli - TimeUnit.HOURS.toMillis(hours);
            val minutes = TimeUnit.MILLISECONDS.toMinutes(hoursInMilli);
            val minuteInMilli = hoursInMilli - TimeUnit.MINUTES.toMillis(minutes);
            val seconds = TimeUnit.MILLISECONDS.toSeconds(minuteInMilli);
            val secondInMilli = minuteInMilli - TimeUnit.SECONDS.toMillis(seconds);
            val text = StringBuilder()
            if (days > 0) {
                text.append(days).append("d ")
            }
            if (hours > 0) {
                text.append(String.format("%02d", hours)).append("h ")
            }
            if (minutes > 0) {
                text.append(String.format("%02d", minutes)).append("min ")
            }
            if (seconds > 0) {
                text.append(String.format("%02d", seconds)).append("s")
            }
            // Milliseconds show only when the seconds part is zero, so 1500 ms prints "01s" while
            // 60450 ms prints "01min 450ms".
            if (secondInMilli > 0 && seconds <= 0) {
                text.append(String.format("%02d", secondInMilli)).append("ms")
            }
            text.toString()
        }
    }

    // The result line is posted to the main thread, so it may appear after the caller has moved
    // on.
    MainThreadExecutor.post {
        AppLogger.info("TimeLogger> $name\t${Build.MODEL}\t${Build.MANUFACTURER}\t$formatedText")
    }
    return result
}
