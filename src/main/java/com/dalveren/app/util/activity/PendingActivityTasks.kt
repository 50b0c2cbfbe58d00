package com.dalveren.app.util.activity

import android.os.Handler
import android.os.Looper

class PendingActivityTasks {
    private val pending: ArrayList<PendingTask> by lazy(PendingTasksFactory)
    private val handler = Handler(Looper.getMainLooper())

    // Posts every queued task to the main thread and empties the queue
    fun flush() {
        for (each in pending) {
            handler.post(each)
        }
        // Cleared right after posting, so a later flush never posts the same tasks again.
        pending.clear()
    }
}
