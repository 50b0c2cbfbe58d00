/*
 * Runnable posted when the app goes to background; when it runs, it launches on the owning task's
 * singleScope and stops that task's timer.
 */
package com.dalveren.luban.module.memory.business

import com.dalveren.luban.base.logger.Logger2
import kotlinx.coroutines.launch

internal class StopRecordRunnable(private val owner: TimerRunnableInitializer) : Runnable {
    override fun run() {
        owner.task.singleScope.launch {
            Logger2.logDebugIfEnabled(MemoryUsageTask.TAG, "stop background record")
            owner.task.timer.stop()
        }
    }
}
