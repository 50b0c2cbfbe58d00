package com.dalveren.plugins.chat.utils

import android.os.Handler

/**
 * Collects items and hands them to [listener] in batches, either after [delayMillis]
 * from the first pending item or as soon as [batchSize] items are pending.
 */
class BatchDispatcher <T>(
    private val delayMillis: Long,
    private val batchSize: Int,
    private val handler: Handler,
    val listener: (List<T>) -> Unit
) {
    /**
     * Keeps insertion order and drops duplicates, so an item that is already pending neither
     * repeats nor counts toward batchSize.
     */
    private val pendingItems = LinkedHashSet<T>(batchSize)
    private val flushRunnable = Runnable { flush() }

    fun enqueue(item: T) {
        synchronized(pendingItems) {
            pendingItems.add(item)
            // The timer starts only with the first pending item, and reaching batchSize flushes
            // early.
            when (pendingItems.size) {
                1 -> {
                    handler.postDelayed(flushRunnable, delayMillis)
                }
                batchSize -> flush()
                else -> {}
            }
        }
    }

    fun flush() {
        synchronized(pendingItems) {
            // Cancels the timed flush, so the next first item schedules a fresh delay.
            handler.removeCallbacks(flushRunnable)
            if (pendingItems.isNotEmpty()) {
                // Copy before clearing, because the listener runs later on the handler's thread.
                val items = ArrayList(pendingItems)
                pendingItems.clear()
                handler.post(FlushTask(items, this))
            }
        }
    }
}
