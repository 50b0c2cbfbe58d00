/*
 * Keeps the frame counts and running fps aggregates for one monitored page segment. Frame
 * callbacks feed it, and calculateFps turns each window of frames into a sample for the min, max
 * and total. Two handlers each run on their own started HandlerThread and host the fps and lag
 * tasks, and both tasks are given this same instance.
 */
package com.dalveren.luban.module.fps.business

import android.os.Handler
import android.os.HandlerThread
import com.dalveren.luban.ccms.MonitorConfigs.UiMonitor
import com.dalveren.luban.common.utils.lazy.LazyValue
import java.util.concurrent.atomic.AtomicInteger

class FpsCollector(val uiConfig: UiMonitor) {
    var frameCount = 0L
    /**
     * Null until the first frame of a window arrives; calculateFps then moves it to the last frame
     * time so that the next window starts there.
     */
    var firstFrameNanos: Long? = null
    var lastFrameNanos = 0L
    var sampleCount = 0L
    var fpsTotal = 0L
    var minFps = Int.MAX_VALUE
    var maxFps = Int.MIN_VALUE
    var pageState = 0
    val lagCountAtomic: AtomicInteger by LazyValue { AtomicInteger(0) }
    val fpsHandler: Handler by LazyValue {
        val handleThread = HandlerThread("fpsHandleTask")
        handleThread.start()
        Handler(handleThread.looper)
    }
    val fpsRunnable: FpsFrameTask by LazyValue {
        FpsFrameTask(this)
    }
    val lagHandler: Handler by LazyValue {
        val handleThread = HandlerThread("fpsHandleTask")
        handleThread.start()
        Handler(handleThread.looper)
    }
    val lagRunnable: Runnable by LazyValue {
        FpsCounterTask(this)
    }

    // Turns the frames counted since the last sample into one fps sample; only values in 1..999 are kept.
    fun calculateFps() {
        // Example: 60 frames whose first and last timestamps are 1,000,000,000 ns apart give
        // 1000.0 ms, and 60 * 1000 / 1000 = 60 fps. A rejected value leaves the window open, so
        // its frames count toward the next call.
        val elapsedMilli = (lastFrameNanos - (firstFrameNanos ?: 0L)) / 1000000.0f
        var currentFps = if (frameCount > 0 || elapsedMilli > 0) {
            (frameCount * 1000 / elapsedMilli).toInt()
        } else {
            0
        }
        if (currentFps < 0) currentFps = 0
        if (currentFps in 1..999) {
            if (currentFps > maxFps) {
                maxFps = currentFps
            }
            if (currentFps < minFps) {
                minFps = currentFps
            }
            fpsTotal += currentFps
            ++sampleCount
            firstFrameNanos = lastFrameNanos
            frameCount = 0L
        }
    }
}
