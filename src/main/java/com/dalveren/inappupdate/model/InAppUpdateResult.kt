package com.dalveren.inappupdate.model

/** The end of one update flow, handed to [com.dalveren.inappupdate.InAppUpdater.InAppUpdateCallback]. */
sealed class InAppUpdateResult {
    object Success : InAppUpdateResult()

    object Cancelled : InAppUpdateResult()

    object InstallCancelled : InAppUpdateResult()

    object InCooldown : InAppUpdateResult()

    object NoUpdateAvailable : InAppUpdateResult()

    object UpdateConfirmed : InAppUpdateResult()

    data class Failure(val message: String) : InAppUpdateResult()
}
