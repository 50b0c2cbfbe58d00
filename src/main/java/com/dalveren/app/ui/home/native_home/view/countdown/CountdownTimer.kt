package com.dalveren.app.ui.home.native_home.view.countdown

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Counts a duration down on the main thread, telling its listener the time left once a second and
 * when it reaches zero.
 */
class CountdownTimer {

    interface Listener {
        fun countTime(l: Long)

        fun onEnd()
    }

    var listener: Listener? = null

    private val handler = Handler(Looper.getMainLooper())

    private var endTime = 0L

    /** The duration the countdown was last started with, in milliseconds. */
    var duration = 0L
        private set

    private val tick = object : Runnable {
        override fun run() {
            val left = endTime - SystemClock.elapsedRealtime()
            if (left <= 0) {
                listener?.countTime(0)
                listener?.onEnd()
                return
            }
            listener?.countTime(left)
            // The next tick falls when the shown second changes.
            handler.postDelayed(this, left % 1000 + 1)
        }
    }

    /** Starts again from [duration] milliseconds; a running countdown is dropped. */
    fun start(duration: Long) {
        stop()
        this.duration = duration
        endTime = SystemClock.elapsedRealtime() + duration
        tick.run()
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
