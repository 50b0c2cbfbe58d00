/*
 * Runs a subclass's doExecute on the given dispatcher and turns failures into a null result while
 * still letting cancellation propagate. Requests marked exclusive are serialized through one mutex
 * per interactor instance, so only one exclusive doExecute of that instance runs at a time, while
 * non-exclusive calls skip the lock entirely.
 */
package com.dalveren.android.pluginchat.domain.interactor.base

import com.dalveren.android.pluginchat.AppContext
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class BaseCoroutineInteractor<in In : BaseCoroutineInteractor.ExecuteParams, Out>(val dispatcher: CoroutineDispatcher) {
    /**
     * Only the exclusive branch touches this, so the mutex is created on the first exclusive call
     * and then shared by all of them.
     */
    private val mutex by lazy {
        Mutex()
    }

    suspend fun execute(params: In): Out? {
        val returnValue: Out? = try {
            withContext(dispatcher) {
                if (!params.exclusive) {
                    doExecute(params)
                } else {
                    mutex.withLock {
                        doExecute(params)
                    }
                }
            }
        } catch (t: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops; any other throwable
            // is logged and the call returns null.
            if (t is CancellationException) {
                com.ixtefen.android.appkit.logging.AppLogger.d("${this::class.java.name} is cancelled")
                throw t
            } else {
                com.ixtefen.android.appkit.logging.AppLogger.d(t)
                if (AppContext.isDebug) {
                }
                null
            }
        }

        return returnValue
    }

    abstract suspend fun doExecute(params: In): Out

    open class ExecuteParams(
        val exclusive: Boolean = false
    )
}
