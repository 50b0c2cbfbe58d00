/*
 * Adapts Play Core's split install manager to the app's SplitInstallManager interface. Methods
 * that return a Play Task wrap it in GoogleTaskAdapter, which maps results and failures into the
 * app's types. Listeners are wrapped in InstallStateListener, which turns each Play state update
 * into the app's seven-field session state before forwarding it. startConfirmationDialog carries
 * state the other way, rebuilding a Play state from the app's copy.
 */
package com.dalveren.core.df.googleimpl

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.dalveren.core.dynamicdelivery.SplitInstallManager
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallModules
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallSessionInfo
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallSessionState
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallStateListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.InstallTask
import com.google.android.play.core.splitinstall.SplitInstallManager as PlaySplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallSessionState as PlaySplitInstallSessionState

internal class GoogleSplitInstaller(private val manager: PlaySplitInstallManager) :
    SplitInstallManager {
    /**
     * Keys are the app's listeners and values the Play wrappers created for them; registering the
     * same listener twice overwrites its entry while a second wrapper is passed to Play.
     */
    private val listeners = mutableMapOf<SplitInstallStateListener, SplitInstallStateUpdatedListener>()

    override fun cancelInstall(sessionId: Int): InstallTask<Void> =
        GoogleTaskAdapter(manager.cancelInstall(sessionId))

    override fun deferredUninstall(moduleNames: MutableList<String>): InstallTask<Void> =
        GoogleTaskAdapter(manager.deferredUninstall(moduleNames))

    /**
     * Only this call passes a mapper; the Void and Int tasks rely on the adapter's default mapper.
     */
    override fun getSessionState(sessionId: Int): InstallTask<SplitInstallSessionInfo> =
        GoogleTaskAdapter(manager.getSessionState(sessionId), SessionStateMapper())

    /**
     * The set comes straight from Play and is not copied here.
     */
    override fun getInstalledModules(): MutableSet<String> = manager.installedModules

    override fun registerListener(listener: SplitInstallStateListener) {
        val googleListener = InstallStateListener(listener)
        listeners[listener] = googleListener
        // A fresh wrapper is built on every call, so the map entry is what ties the app's listener
        // to the object Play holds.
        manager.registerListener(googleListener)
    }

    // Play Core builds its session state only from the bundle form, so the state is packed into one first.
    @Throws(IntentSender.SendIntentException::class)
    override fun startConfirmationDialog(sessionState: SplitInstallSessionInfo, activity: Activity, requestCode: Int) =
        manager.startConfirmationDialogForResult(
            PlaySplitInstallSessionState.zzd(
                Bundle().apply {
                    // These are the same seven fields SessionStateMapper reads back, so a state
                    // passed through here and mapped again keeps each value.
                    putInt("session_id", sessionState.sessionId)
                    putInt("status", sessionState.status)
                    putInt("error_code", sessionState.errorCode)
                    putLong("bytes_downloaded", sessionState.bytesDownloaded)
                    putLong("total_bytes_to_download", sessionState.totalBytesToDownload)
                    // At runtime moduleNames must be an ArrayList, otherwise this cast throws
                    // ClassCastException before the dialog starts.
                    putStringArrayList("module_names", sessionState.moduleNames as ArrayList<String?>)
                    putParcelable("user_confirmation_intent", sessionState.resolutionIntent)
                }
            ),
            activity,
            requestCode
        )

    /**
     * The task yields the Int result of Play's startInstall unchanged, through the default mapper.
     */
    override fun startInstall(request: SplitInstallModules): InstallTask<Int> =
        GoogleTaskAdapter(
            manager.startInstall(
                SplitInstallRequest.newBuilder().apply {
                    // Every requested name is added to one request, in the list's order.
                    request.moduleNames.forEach {
                        addModule(it)
                    }
                }.build()
            )
        )

    /**
     * Arguments are passed by position, so their order must follow the SplitInstallSessionState
     * constructor.
     */
    class SessionStateMapper : Mapper<PlaySplitInstallSessionState, SplitInstallSessionInfo> {
        override fun map(from: PlaySplitInstallSessionState): SplitInstallSessionInfo {
            return SplitInstallSessionState(
                from.sessionId(),
                from.status(),
                from.errorCode(),
                from.bytesDownloaded(),
                from.totalBytesToDownload(),
                from.moduleNames(),
                from.resolutionIntent()
            )
        }
    }

    class InstallStateListener(private val listener: SplitInstallStateListener) : SplitInstallStateUpdatedListener {
        override fun onStateUpdate(installState: PlaySplitInstallSessionState) {
            // Builds a new state object for each update instead of reusing SessionStateMapper;
            // both copy the same fields in the same order.
            listener.onStateUpdate(
                SplitInstallSessionState(
                    installState.sessionId(),
                    installState.status(),
                    installState.errorCode(),
                    installState.bytesDownloaded(),
                    installState.totalBytesToDownload(),
                    installState.moduleNames(),
                    installState.resolutionIntent()
                )
            )
        }
    }
}
