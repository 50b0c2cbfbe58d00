/*
 * Dispatches coroutine blocks by wrapping each one as a task for the thread pool library's
 * executor of one thread type. If the pool rejects the task, the error is logged, the coroutine's
 * context is cancelled and the block is run on Dispatchers.IO instead.
 */
package com.dalveren.luban.threads

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.threadpool.ResultSupplier
import com.dalveren.threadpool.TaskExecutor
import com.dalveren.threadpool.ThreadType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import java.util.concurrent.RejectedExecutionException

class ThreadPoolDispatcher(val type: ThreadType) : CoroutineDispatcher() {

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            val task: TaskExecutor<Any> = TaskExecutor<Any>()
            task.threadType = type
            task.task = RunnableTask(block)
            task.execute()
        } catch (e: RejectedExecutionException) {
            Logger2.logError("AThreadPool", e, "dispatch failed")
            // Cancelling before redispatching means the block, when it runs on Dispatchers.IO,
            // sees the rejection as its cancellation cause.
            context.cancel(CancellationException("The task was rejected").also { it.initCause(e) })
            Dispatchers.IO.dispatch(context, block)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }

    /**
     * Adapts a Runnable to the executor's result-returning interface, and returns Unit because a
     * result value is required.
     */
    class RunnableTask(private val runnable: Runnable) : ResultSupplier<Any> {

        override fun call(): Any {
            runnable.run()
            return Unit
        }
    }
}
