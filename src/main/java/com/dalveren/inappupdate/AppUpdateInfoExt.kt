package com.dalveren.inappupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/** The store has downloaded the update; it waits to be installed. */
internal val AppUpdateInfo.isDownloaded: Boolean
    get() = installStatus() == InstallStatus.DOWNLOADED

/** A download the app started earlier is still running. */
internal val AppUpdateInfo.isDownloading: Boolean
    get() = installStatus() == InstallStatus.DOWNLOADING

/** An update is available and the store allows the flexible flow for it. */
internal val AppUpdateInfo.isFlexibleUpdate: Boolean
    get() = updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
        isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
