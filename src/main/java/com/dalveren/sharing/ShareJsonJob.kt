/*
 * Looks up a share target for sharingData, runs the share on Dispatchers.Default, and reports one
 * ShareResult to the listener. The listener is called on the given dispatcher when one is
 * supplied, and otherwise on the caller's context. If no target resolves, the job reports an
 * "Unsupported app." result and does no share work.
 */
package com.dalveren.sharing

import android.app.Activity
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareJsonJob(
    private val shareManager: ShareManager,
    private val sharingData: String,
    private val dispatcher: CoroutineDispatcher?,
    private val callback: ShareListener,
    private val activity: Activity,
    private val shareText: String
) {
    suspend fun execute() {
        val target = shareManager.getTarget(sharingData)

        if (target == null) {
            if (dispatcher != null) {
                withContext(dispatcher) {
                    callback.onResult(ShareResult(3, "Unsupported app."))
                }
            } else {
                callback.onResult(ShareResult(3, "Unsupported app."))
            }
            return
        }

        // The share runs off the caller's thread, and execute suspends until it returns its
        // result.
        val result = withContext(Dispatchers.Default) {
            ShareJsonSuspendLambda(target, shareText, activity).invoke()
        }

        // Both delivery paths choose the context in the same way, so the listener sees one
        // threading rule for success and failure.
        if (dispatcher != null) {
            withContext(dispatcher) {
                callback.onResult(result)
            }
        } else {
            callback.onResult(result)
        }
    }
}
