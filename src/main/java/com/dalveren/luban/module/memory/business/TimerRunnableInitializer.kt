/*
 * Lazy initializer producing a StopRecordRunnable that reaches its MemoryUsageTask through this
 * object's task.
 */
package com.dalveren.luban.module.memory.business

internal class TimerRunnableInitializer(
    val task: MemoryUsageTask,
) :
    () -> Runnable {
    override operator fun invoke(): Runnable {
        return StopRecordRunnable(this)
    }
}
