package com.dalveren.app.manager.file

import java.util.concurrent.Executors

/**
 * Runs the app's file transfers one at a time, in the order they were handed in, on a background
 * thread. A task stays in the queue until it has run, so whoever holds the scheduler's lock sees
 * every transfer still waiting or under way.
 */
object FileTransferManager {
    @JvmField
    val scheduler = Scheduler()

    class Scheduler {
        val taskQueue = TaskQueue()
        private val executor = Executors.newSingleThreadExecutor()

        fun submit(task: Task) {
            synchronized(this) {
                taskQueue.tasks.add(task)
            }
            executor.execute {
                try {
                    if (!task.isStopped) {
                        task.work.run()
                    }
                } finally {
                    synchronized(this) {
                        taskQueue.tasks.remove(task)
                    }
                }
            }
        }
    }

    class TaskQueue {
        val tasks: MutableList<Task> = ArrayList()
    }

    /** One transfer: the client it goes through and the work; a stopped task that hasn't run never does. */
    class Task(val client: Any?, val work: Runnable) {
        @Volatile
        var isStopped = false
            private set

        fun stop() {
            isStopped = true
        }
    }
}
