package com.dalveren.addon.location.impl.proto

/** The app's rule for asking the user to switch the location service on. */
interface LocationDialogDelegate {
    /** Whether to show the dialog now; true forces it, false applies the app's waiting time. */
    fun shouldShowLocationDialog(shouldCheckLastDismissedTime: Boolean): Boolean
}
