/*
 * Runs suspend blocks on one shared scope whose default dispatcher is Main, which each call
 * replaces with its own dispatcher. Exceptions thrown inside a block, or while launching it, are
 * logged and not rethrown.
 */
package com.dalveren.diskusagemanager.util

import com.ixtefen.android.appkit.logging.AppLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BackgroundExecutor {

    /**
     * The SupervisorJob keeps one failed child from cancelling the scope or its other jobs. The
     * scope is built on first use.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    fun launch(
        dispatchers: CoroutineDispatcher,
        job: suspend CoroutineScope.() -> Unit
    ): Job? {
        return try {
            scope.launch(dispatchers) {
                if (isActive) {
                    try {
                        job()
                    } catch (e: Exception) {
                        AppLogger.b(e.toString())
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.b(e.toString())
            // Null tells the caller that no job was started.
            null
        }
    }
}
