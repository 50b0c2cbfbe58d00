package com.dalveren.luban.common.utils.launch

import android.os.Process
import android.os.SystemClock

/**
 * The app's cold start: when the process started and how long it took to show the first screen.
 * Until that screen is shown the app counts as launching.
 */
object LaunchTimeProvider {

    /** Uptime at which the process started. */
    @JvmStatic
    val startTimeMillis: Long = Process.getStartUptimeMillis()

    /** Milliseconds from process start to the first screen; 0 until it is shown. */
    @Volatile
    @JvmStatic
    var launchTime: Long = 0L
        private set

    @JvmStatic
    val isLaunching: Boolean
        get() = launchTime == 0L

    /** While the cold start is measured, a return to the foreground starts no new session. */
    @JvmStatic
    val isColdStartTracked: Boolean
        get() = isLaunching

    /** Records the first screen shown; later calls change nothing. */
    @JvmStatic
    fun onFirstScreenShown() {
        if (launchTime == 0L) {
            launchTime = maxOf(1L, SystemClock.uptimeMillis() - startTimeMillis)
        }
    }
}
