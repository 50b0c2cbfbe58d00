/*
 * Bridges install state updates from the app update manager to a suspended coroutine. Each
 * terminal status resumes the continuation with an InstallStatusResult and then unregisters the
 * processor's installListener. Statuses 1, 2 and 3 are ignored, so the wait continues.
 */
package com.dalveren.inappupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.dalveren.inappupdate.model.InstallStatusResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class InstallStateCallback(
    private val continuation: CancellableContinuation<InstallStatusResult>,
    private val impl: BaseProcessor
) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        val installStatus = state.installStatus()
        when (installStatus) {
            // The continuation is resumed before unregistering. If impl.installListener is null,
            // the elvis return skips the unregister call, but the result has already been
            // delivered.
            11 -> {
                continuation.resume(InstallStatusResult.Downloaded)
                impl.appUpdateManager.unregisterListener(impl.installListener ?: return)
            }
            2, 3, 1 -> {
                // no-op
            }
            // The install error code is carried only in the message text.
            5 -> {
                continuation.resume(
                    InstallStatusResult.Failed("error code = ${state.installErrorCode()}")
                )
                impl.appUpdateManager.unregisterListener(impl.installListener ?: return)
            }

            6 -> {
                continuation.resume(InstallStatusResult.Cancelled)
                impl.appUpdateManager.unregisterListener(impl.installListener ?: return)
            }

            4 -> {
                continuation.resume(InstallStatusResult.Installed)
                impl.appUpdateManager.unregisterListener(impl.installListener ?: return)
            }

            // Status 0 and any unlisted value both end the wait as Failed and differ only in the
            // message, for example "Unknown install status 9".
            0 -> {
                continuation.resume(
                    InstallStatusResult.Failed("unknown error")
                )
                impl.appUpdateManager.unregisterListener(impl.installListener ?: return)
            }
            else -> {
                continuation.resume(
                    InstallStatusResult.Failed("Unknown install status $installStatus")
                )
                impl.appUpdateManager.unregisterListener(impl.installListener ?: return)
            }
        }
    }
}
