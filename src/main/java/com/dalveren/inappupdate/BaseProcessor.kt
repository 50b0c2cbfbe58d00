/*
 * Runs an in-app update flow for an Android activity. When in-app updates are supported, it reads
 * AppUpdateInfo from the Play Core AppUpdateManager, runs the immediate or flexible flow, waits
 * for the download and asks the user to install. Otherwise it compares the current Version with
 * the store config and opens the store once the user confirms. checkUpdateAvailable and start
 * launch coroutines on a Main-bound supervisor scope, do the work on Dispatchers.Default and
 * report on the caller's dispatcher. Each Play task, install listener and dialog is turned into a
 * suspend call with suspendCancellableCoroutine, and cancel() shuts the shared scope for good.
 */
package com.dalveren.inappupdate

import android.app.Activity
import android.content.DialogInterface
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.dalveren.inappupdate.model.ActivityResult
import com.dalveren.inappupdate.model.ConfirmationDialogResult
import com.dalveren.inappupdate.model.InAppUpdateResult
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.model.InstallStatusResult
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.materialdialogs.MaterialDialog
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Open base processor: subclasses override the empty hooks (store opening, messages, tracking,
 * cooldown skip) and the dialog builders to fit the host app.
 */
open class BaseProcessor(
    triggeringActivity: Activity,
    protected val inAppUpdateStore: InAppUpdateStore,
    private val currentVersion: Version
) : InAppUpdater {

    /**
     * SupervisorJob keeps one failed check or update from cancelling the others. Main is only the
     * starting dispatcher, since the real work switches to Default.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    /**
     * Held weakly so a running update does not keep the activity alive. It is read only through
     * currentActivity().
     */
    private val activityReference = WeakReference(triggeringActivity)
    /**
     * Built on the application context the first time it is used, and shared by the info query,
     * listener registration and completeUpdate.
     */
    internal val appUpdateManager by lazy {
        AppUpdateManagerFactory.create(triggeringActivity.applicationContext)
    }

    /**
     * At most one listener is registered at a time. waitForDownloadAndInstallFlexible unregisters
     * the old one before adding a new one, and cancel() clears it.
     */
    internal var installListener: InstallStateUpdatedListener? = null
    /**
     * Job of the latest start() call, kept so a new call can cancel the run before it.
     */
    private var updateJob: Job? = null

    override fun checkUpdateAvailable(
        isUpdateAvailableCallback: InAppUpdater.ConfirmationCallback,
        resultDispatcher: CoroutineDispatcher
    ) {
        // Any failure other than cancellation is reported as "no update". A cancelled check
        // reports nothing.
        val exceptionHandler = CoroutineExceptionHandler { _, ex ->
            if (ex !is CancellationException) {
                isUpdateAvailableCallback.onConfirm(false)
            }
        }

        // The check runs on Default and the answer is handed to the callback on resultDispatcher.
        scope.launch(exceptionHandler) {
            val isUpdateAvailable = withContext(Dispatchers.Default) {
                isUpdateAvailableCheck()
            }
            withContext(resultDispatcher) {
                isUpdateAvailableCallback.onConfirm(isUpdateAvailable)
            }
        }
    }

    // Start the in app update flow here
    @Synchronized
    override fun start(
        inAppUpdateType: InAppUpdateType,
        resultCallback: InAppUpdater.InAppUpdateCallback,
        resultDispatcher: CoroutineDispatcher
    ) {
        // Cancelling the previous run means only the newest start() delivers a result. The old
        // run's CancellationException is filtered out by its handler, so its callback stays
        // silent.
        updateJob?.cancel()

        // Turns an uncaught non-cancellation exception into a Failure result rather than letting
        // it fail silently inside the supervisor scope.
        val exceptionHandler = CoroutineExceptionHandler { _, ex ->
            if (ex !is CancellationException) {
                resultCallback.onResult(
                    InAppUpdateResult.Failure("unexpected exception: ${ex.message}")
                )
            }
        }

        updateJob = scope.launch(exceptionHandler) {
            val inAppUpdateResult = withContext(Dispatchers.Default) {
                startUpdate(inAppUpdateType)
            }
            withContext(resultDispatcher) {
                resultCallback.onResult(inAppUpdateResult)
            }
        }
    }

    @Synchronized
    override fun cancel() {
        // Cancels every job in the scope, checks included. A cancelled scope does not run later
        // launches, so callbacks for calls made after this are never invoked.
        scope.cancel()
        // The listener may still be registered if a flexible download was pending, so it is
        // removed here explicitly.
        installListener?.let(appUpdateManager::unregisterListener)
        installListener = null
    }

    /**
     * Returning true selects the Play Core path in startUpdate and isUpdateAvailableCheck.
     * Returning false selects the store-version path.
     */
    protected open fun isInAppUpdateSupported(): Boolean = true

    protected open fun openStore() {
    }

    protected open fun onInstallCompleted() {
    }

    protected open fun showDownloadFailed() {
    }

    protected open fun showDownloadingMessage() {
    }

    protected open fun showDownloadFailedMessage() {
    }

    /**
     * Empty by default; subclasses may record the outcome of an update flow.
     */
    open fun trackUpdateResult(
        inAppUpdateType: InAppUpdateType,
        activityResult: ActivityResult
    ) {
    }

    open fun trackUpdateImpression(updateType: InAppUpdateType) {
    }

    /**
     * Loops until a terminal result. Each pass starts the immediate flow and, if it ends with
     * SUCCESS or CANCELLED, asks for confirmation again. On confirmation it refetches the info and
     * starts over, so a user who dismisses the flow and then taps Download sees the flow again.
     */
    suspend fun downloadAndInstallImmediate(): InAppUpdateResult {
        try {
            var appUpdateInfo = fetchAppUpdateInfo()

            while (true) {
                if (null == appUpdateInfo) {
                    return InAppUpdateResult.Failure("app update info is null")
                }

                // start the immediate update here
                when (
                    coroutineScope {
                        // Wrapped in coroutineScope so work started by awaitActivityResult must
                        // finish before the result is matched.
                        awaitActivityResult(
                            InAppUpdateType.IMMEDIATE,
                            appUpdateInfo
                        )
                    }
                ) {
                    // Neither outcome ends the loop; both fall through to the confirmation dialog.
                    ActivityResult.SUCCESS, ActivityResult.CANCELLED -> Unit

                    ActivityResult.UNKNOWN_ERROR -> return InAppUpdateResult.Failure("Unknown error")
                }

                // Show confirm dialog to download
                when (showDownloadConfirmationDialog(InAppUpdateType.IMMEDIATE, true)) {
                    // A dismissed dialog ends the whole immediate flow as Cancelled.
                    ConfirmationDialogResult.CANCELLED -> {
                        return InAppUpdateResult.Cancelled
                    }

                    ConfirmationDialogResult.FAILED -> {
                        return InAppUpdateResult.Failure("error while showing dialog")
                    }

                    ConfirmationDialogResult.SUCCESS -> {
                        // Refetched so the next pass works on the current update state. A null
                        // here ends the loop through the null check at the top.
                        appUpdateInfo = fetchAppUpdateInfo()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the fetch, the flow or the dialog becomes a Failure whose message
            // carries the exception text.
            e.printStackTrace()
            return InAppUpdateResult.Failure("Unknown exception $e ${e.message}")
        }
    }

    /**
     * Shows the downloading message, waits for the install listener to report a status, then maps
     * that status to a result. Downloaded leads to an install prompt and completeUpdate.
     */
    private suspend fun waitForDownloadAndInstallFlexible(): InAppUpdateResult {
        // waiting for download and then next step is install.
        withContext(Dispatchers.Main) {
            showDownloadingMessage()
        }

        // Drops any listener left from an earlier wait so two callbacks never resume different
        // continuations.
        installListener?.let(appUpdateManager::unregisterListener)
        // Suspends until InstallStateCallback, given this continuation and this processor, passes
        // a status to it.
        val status = suspendCancellableCoroutine<InstallStatusResult> { cont ->
            installListener = InstallStateCallback(cont, this@BaseProcessor)
            // The elvis branch runs only if installListener is null after the assignment, ending
            // the wait at once with a Failed status.
            installListener?.let(appUpdateManager::registerListener)
                ?: cont.resumeSafely(InstallStatusResult.Failed("update listener is null"))
            // Captures this listener so the cancellation handler removes this one, even if the
            // field has been replaced by then.
            val registeredListener = installListener
            cont.invokeOnCancellation {
                registeredListener?.let(appUpdateManager::unregisterListener)
            }
        }

        // Cancelled runs the onInstallCompleted hook on Main before returning, so subclasses can
        // clear the downloading message.
        if (status == InstallStatusResult.Cancelled) {
            withContext(Dispatchers.Main) {
                onInstallCompleted()
            }
            return InAppUpdateResult.Cancelled
        } else if (status == InstallStatusResult.Downloaded) {
            // Passes supported = false to the install prompt, unlike resolveUpdate, which passes
            // true for an update that was already downloaded.
            return when (showInstallConfirmationDialog(supported = false)) {
                ConfirmationDialogResult.SUCCESS -> completeUpdate()
                ConfirmationDialogResult.CANCELLED -> InAppUpdateResult.InstallCancelled
                ConfirmationDialogResult.FAILED -> InAppUpdateResult.Failure("error while showing dialog")
            }
        } else if (status is InstallStatusResult.Failed) {
            withContext(Dispatchers.Main) {
                showDownloadFailed()
            }
            return InAppUpdateResult.Failure(status.message)
        } else if (status == InstallStatusResult.Installed) {
            return InAppUpdateResult.Success
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Returns null when the activity was collected or is finishing. Both dialog helpers then
     * return FAILED without showing anything.
     */
    internal fun currentActivity(): Activity? {
        return activityReference.get()?.takeIf { !it.isFinishing }
    }

    /**
     * A failed Play task resumes with null instead of throwing, so callers treat null as "info
     * unavailable".
     */
    private suspend fun fetchAppUpdateInfo(): AppUpdateInfo? = suspendCancellableCoroutine { cont ->
        appUpdateManager.appUpdateInfo.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                cont.resumeSafely(task.result)
            } else {
                cont.resumeSafely(null)
            }
        }
    }

    /**
     * Subclasses return true to skip the cooldown entirely.
     */
    open fun canSkipCheck(skipCheckOnFlexibleInAppUpdate: Boolean): Boolean = false

    /**
     * Decides whether enough hours have passed since the last cancel. A missing config means no
     * cooldown. Example: threshold 2, short 24, long 48, last cancel 50 hours ago. With 3 cancels,
     * 3 > 2, so 50 >= 72 is false (in cooldown). With 2 cancels, 50 >= 24 is true.
     */
    open fun isCancelTimeThresholdCrossed(isPlayCoreEnable: Boolean): Boolean {
        if (canSkipCheck(isPlayCoreEnable)) {
            return true
        }
        val config = inAppUpdateStore.config ?: return true

        // milliseconds to hours
        val hoursFromLastCancelTime =
            (System.currentTimeMillis() - inAppUpdateStore.getLastCancelTimeStamp()) / 3600000

        val userAcceptance = config.userAcceptanceConfig

        return if (inAppUpdateStore.getCancelCount() > userAcceptance.cancelCountThreshold) {
            hoursFromLastCancelTime >=
                (userAcceptance.cooldownShort + userAcceptance.cooldownLong)
        } else {
            hoursFromLastCancelTime >= userAcceptance.cooldownShort
        }
    }

    /**
     * Resumes with Success or with a Failure carrying the exception message, depending on which
     * Task listener fires.
     */
    private suspend fun completeUpdate(): InAppUpdateResult =
        suspendCancellableCoroutine { cont ->
            val successListener = OnSuccessListener<Void> {
                cont.resumeSafely(InAppUpdateResult.Success)
            }

            val failureListener = OnFailureListener { exception ->
                cont.resumeSafely(
                    InAppUpdateResult.Failure(
                        "Could not install update, reason: ${exception.message}"
                    )
                )
            }

            val task = appUpdateManager.completeUpdate()
            task.addOnSuccessListener(successListener)
            task.addOnFailureListener(failureListener)
        }

    /**
     * Order matters: an update that is already downloaded or still downloading is handled before a
     * new flexible flow is offered, and only the flexible branch applies the cancel cooldown.
     */
    private suspend fun resolveUpdate(appUpdateInfo: AppUpdateInfo): InAppUpdateResult =
        when {
            appUpdateInfo.isDownloaded -> {

                // already downloaded, ask the user to install
                when (showInstallConfirmationDialog(true)) {
                    ConfirmationDialogResult.SUCCESS -> completeUpdate()
                    ConfirmationDialogResult.FAILED -> InAppUpdateResult.Failure("error while showing dialog")
                    ConfirmationDialogResult.CANCELLED -> InAppUpdateResult.InstallCancelled
                }
            }

            appUpdateInfo.isDownloading -> {
                waitForDownloadAndInstallFlexible()
            }

            appUpdateInfo.isFlexibleUpdate -> {
                if (isCancelTimeThresholdCrossed(true)) {
                    when (
                        coroutineScope {
                            awaitActivityResult(
                                InAppUpdateType.FLEXIBLE,
                                appUpdateInfo
                            )
                        }
                    ) {
                        ActivityResult.CANCELLED -> InAppUpdateResult.Cancelled

                        // After the user accepts the flexible flow, waits for the download to
                        // finish and then prompts to install.
                        ActivityResult.SUCCESS -> waitForDownloadAndInstallFlexible()

                        ActivityResult.UNKNOWN_ERROR -> InAppUpdateResult.Failure("Unknown error")
                    }
                } else {
                    InAppUpdateResult.InCooldown
                }
            }

            else -> {
                InAppUpdateResult.NoUpdateAvailable
            }
        }

    /**
     * The Play path reports an update when it is downloaded, downloading or flexible. The store
     * path reports one only when currentVersion compares below the config's latest version; a
     * missing config or missing Play info gives false.
     */
    private suspend fun isUpdateAvailableCheck(): Boolean {
        if (isInAppUpdateSupported()) {
            val appUpdateInfo = fetchAppUpdateInfo() ?: return false

            return appUpdateInfo.isDownloaded ||
                appUpdateInfo.isDownloading ||
                appUpdateInfo.isFlexibleUpdate
        } else {
            val currentVersion = currentVersion
            val latestVersion = inAppUpdateStore.config

            if (latestVersion == null) {
                return false
            } else {
                val compareVersion = currentVersion.compareTo(latestVersion.latestVersionInfo.version)

                // Zero or positive means the installed version is equal or newer, so there is
                // nothing to offer.
                if (compareVersion >= 0) {
                    return false
                }
            }

            return true
        }
    }

    /**
     * Routes by support and type. Without Play support, both types show a download dialog and call
     * openStore on confirm, but only FLEXIBLE is subject to the cooldown. With Play support,
     * IMMEDIATE is handled here and FLEXIBLE goes to resolveUpdate.
     */
    private suspend fun startUpdate(type: InAppUpdateType): InAppUpdateResult {
        if (!isInAppUpdateSupported()) {
            return when (type) {
                InAppUpdateType.FLEXIBLE -> {
                    // false is passed as the skip flag here, while resolveUpdate passes true, so
                    // canSkipCheck can treat the two paths differently.
                    val isCancelTimeThresholdCrossed = isCancelTimeThresholdCrossed(false)
                    if (!isCancelTimeThresholdCrossed) {
                        InAppUpdateResult.InCooldown
                    } else {
                        when (showDownloadConfirmationDialog(type, supported = false)) {
                            ConfirmationDialogResult.SUCCESS -> {
                                openStore()
                                InAppUpdateResult.UpdateConfirmed
                            }

                            ConfirmationDialogResult.CANCELLED -> InAppUpdateResult.Cancelled
                            ConfirmationDialogResult.FAILED -> InAppUpdateResult.Failure("error while showing dialog")
                        }
                    }
                }

                InAppUpdateType.IMMEDIATE -> {
                    when (showDownloadConfirmationDialog(type, supported = false)) {
                        ConfirmationDialogResult.SUCCESS -> {
                            openStore()
                            InAppUpdateResult.UpdateConfirmed
                        }

                        ConfirmationDialogResult.CANCELLED -> InAppUpdateResult.Cancelled
                        ConfirmationDialogResult.FAILED -> InAppUpdateResult.Failure("error while showing dialog")
                    }
                }
            }
        } else {
            val appUpdateInfo = fetchAppUpdateInfo()
            if (null == appUpdateInfo) {
                return InAppUpdateResult.Failure("cannot get app update info")
            } else {
                when (type) {
                    InAppUpdateType.IMMEDIATE -> {
                        return when {
                            // An update that is already downloaded is installed directly, with no
                            // prompt.
                            appUpdateInfo.isDownloaded -> {
                                completeUpdate()
                            }

                            appUpdateInfo.isDownloading -> {
                                downloadAndInstallImmediate()
                            }

                            // The immediate flow is started only when isFlexibleUpdate holds;
                            // otherwise the result is NoUpdateAvailable.
                            !appUpdateInfo.isFlexibleUpdate -> {
                                InAppUpdateResult.NoUpdateAvailable
                            }

                            else -> {
                                downloadAndInstallImmediate()
                            }
                        }
                    }

                    InAppUpdateType.FLEXIBLE -> {
                        return resolveUpdate(appUpdateInfo)
                    }
                }
            }
        }
    }

    /**
     * Shows the dialog on Main and suspends until a button or a cancel fires. With no usable
     * activity, it returns FAILED straight away.
     */
    internal open suspend fun showDownloadConfirmationDialog(
        type: InAppUpdateType,
        supported: Boolean
    ): ConfirmationDialogResult {
        return currentActivity()?.let { activity ->
            withContext(Dispatchers.Main) {
                suspendCancellableCoroutine<ConfirmationDialogResult> { cont ->
                    showUpdateDialog(
                        activity,
                        type,
                        supported,
                        onSuccess = { cont.resumeSafely(ConfirmationDialogResult.SUCCESS) },
                        onCancel = { cont.resumeSafely(ConfirmationDialogResult.CANCELLED) }
                    )
                }
            }
        } ?: ConfirmationDialogResult.FAILED
    }

    /**
     * Only FLEXIBLE dialogs can be dismissed and get a Cancel button and cancel listener. For
     * IMMEDIATE, the dialog has only Download, so onSuccess is the only callback it wires to a
     * button.
     */
    open fun showUpdateDialog(
        activity: Activity,
        inAppUpdateType: InAppUpdateType,
        supported: Boolean,
        onSuccess: () -> Unit,
        onCancel: () -> Unit
    ) {
        val builder: MaterialDialog.Builder =
            MaterialDialog.Builder(activity)
        builder.content(
            "Download new update? \n                                  type=" + inAppUpdateType +
                " \n                                  supported=" + supported
        )
        builder.positiveText = "Download"
        builder.cancelable = inAppUpdateType == InAppUpdateType.FLEXIBLE
        builder.callback = object : MaterialDialog.Callback() {
            override fun onNegative(dialog: MaterialDialog) {
                onCancel()
            }

            override fun onPositive(dialog: MaterialDialog) {
                onSuccess()
            }
        }

        if (inAppUpdateType == InAppUpdateType.FLEXIBLE) {
            builder.negativeText = "Cancel"
            builder.cancelListener =
                DialogInterface.OnCancelListener {
                    onCancel()
                }
        }
        builder.show()
    }

    /**
     * Same bridge as the download dialog, driven by showDownloadedSnackbar. Both Cancel and
     * dismissal give CANCELLED.
     */
    internal open suspend fun showInstallConfirmationDialog(supported: Boolean): ConfirmationDialogResult {
        return currentActivity()?.let { activity ->
            withContext(Dispatchers.Main) {
                suspendCancellableCoroutine<ConfirmationDialogResult> { cont ->
                    showDownloadedSnackbar(
                        activity,
                        supported,
                        onSuccess = { cont.resumeSafely(ConfirmationDialogResult.SUCCESS) },
                        onCancel = { cont.resumeSafely(ConfirmationDialogResult.CANCELLED) }
                    )
                }
            }
        } ?: ConfirmationDialogResult.FAILED
    }

    /**
     * Named a snackbar but built as a cancelable MaterialDialog. Cancel, back and outside-tap all
     * call onCancel.
     */
    open fun showDownloadedSnackbar(
        activity: Activity,
        supported: Boolean,
        onSuccess: () -> Unit,
        onCancel: () -> Unit
    ) {
        val builder = MaterialDialog.Builder(activity)
        builder.content("Install new update?")
        builder.positiveText = "Install"
        builder.negativeText = "Cancel"
        builder.cancelable = true
        builder.callback = object : MaterialDialog.Callback() {
            override fun onNegative(dialog: MaterialDialog) {
                onCancel()
            }

            override fun onPositive(dialog: MaterialDialog) {
                onSuccess()
            }
        }
        builder.cancelListener = DialogInterface.OnCancelListener { onCancel() }

        builder.show()
    }
}
