package com.dalveren.app.ui.setting.ForbiddenZone

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask

/**
 * The debug zone's memory overlay: the view laid over the screen, the timer that refreshes it and
 * the app's memory limit in kilobytes (0 until first read).
 */
object MemoryMonitor {
    @JvmField
    var overlayView: View? = null

    @JvmField
    var timer: Timer? = null

    @JvmField
    var memoryLimit: Int = 0
}

/** Each tick writes the heap in use against the limit into the overlay, on the main thread. */
class MemoryUsageTimerTask : TimerTask() {
    override fun run() {
        val runtime = Runtime.getRuntime()
        val usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024
        val text = "$usedKb / ${MemoryMonitor.memoryLimit} KB"
        Handler(Looper.getMainLooper()).post {
            (MemoryMonitor.overlayView as? TextView)?.text = text
        }
    }
}
