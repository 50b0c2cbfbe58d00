package com.dalveren.inappupdate

import com.dalveren.inappupdate.model.InAppUpdateResult
import com.dalveren.inappupdate.model.InAppUpdateType
import kotlinx.coroutines.CoroutineDispatcher

/** Checks for an app update and runs the update flow; answers come on the given dispatcher. */
interface InAppUpdater {

    fun interface ConfirmationCallback {
        fun onConfirm(isUpdateAvailable: Boolean)
    }

    fun interface InAppUpdateCallback {
        fun onResult(result: InAppUpdateResult)
    }

    fun checkUpdateAvailable(
        isUpdateAvailableCallback: ConfirmationCallback,
        resultDispatcher: CoroutineDispatcher
    )

    fun start(
        inAppUpdateType: InAppUpdateType,
        resultCallback: InAppUpdateCallback,
        resultDispatcher: CoroutineDispatcher
    )

    fun cancel()
}
