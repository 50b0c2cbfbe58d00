/*
 * Wraps an Android FileObserver that forwards each event to every registered listener, first
 * logging when events arrive too densely. Each event time is appended to a sliding window; once it
 * holds maxEventCount entries, the span from oldest to newest is compared with minIntervalMillis
 * and the oldest entry is dropped.
 */
package com.dalveren.luban.base.filecache.common

import android.os.FileObserver
import com.dalveren.luban.base.filecache.log.FileCacheLog
import com.dalveren.luban.base.logger.Logger2
import java.io.File
import java.util.LinkedList

internal class CacheFileObserver(
    file: File,
    mask: Int,
    private val maxEventCount: Int = 10,
    private val minIntervalMillis: Long = 1000
) : FileObserver(file.path, mask) {
    /**
     * onEvent iterates this list while holding its monitor.
     */
    val listeners = ArrayList<(Int, String?) -> Unit>()

    private val eventTimestamps = LinkedList<Long>()

    override fun onEvent(event: Int, path: String?) {
        checkEventFrequently()

        synchronized(listeners) {
            listeners.forEach {
                it.invoke(event, path)
            }
        }
    }

    private fun checkEventFrequently() {
        eventTimestamps.add(System.currentTimeMillis())
        // With the defaults, the tenth event triggers the check; if those ten times span 800 ms,
        // under 1000, the span is logged, and the window shrinks back to nine entries.
        if (eventTimestamps.size == maxEventCount) {
            val first = eventTimestamps.first()
            val last = eventTimestamps.last()
            val between = last - first
            if (between < minIntervalMillis) {
                val content = "[checkEventFrequently] $between"
                val logger = FileCacheLog.logger
                if (logger != null) {
                    (logger as Logger2.DefaultLogger).log(TAG, content)
                }
            }
            eventTimestamps.removeFirst()
        }
    }

    companion object {
        private const val TAG = "CacheFileObserver"
    }
}
