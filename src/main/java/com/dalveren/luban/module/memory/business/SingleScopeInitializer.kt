/*
 * Lazy initializer giving MemoryUsageTask a coroutine scope on ThreadDispatchers.singleDispatcher
 * for recording and reporting.
 */
package com.dalveren.luban.module.memory.business

import com.dalveren.luban.threads.ThreadDispatchers
import kotlinx.coroutines.CoroutineScope

internal object SingleScopeInitializer : () -> CoroutineScope {
    override operator fun invoke(): CoroutineScope =
        CoroutineScope(ThreadDispatchers.singleDispatcher)
}
