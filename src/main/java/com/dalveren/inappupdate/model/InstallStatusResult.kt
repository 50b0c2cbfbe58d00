package com.dalveren.inappupdate.model

/** Where a flexible download stopped waiting: downloaded, installed, cancelled or failed. */
sealed class InstallStatusResult {
    object Downloaded : InstallStatusResult()

    object Installed : InstallStatusResult()

    object Cancelled : InstallStatusResult()

    data class Failed(val message: String) : InstallStatusResult()
}
