package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.materialdialogs.MaterialDialog

/**
 * Both callbacks report to the host first; the login flag and page open only happen in onNegative.
 */
class TrackedDialogCallback(val host: LegacyDialogHost) : MaterialDialog.ButtonCallback() {

    override fun onNegative(dialog: MaterialDialog) {
        host.onDialogConfirmed()
        // The flag is set before the help page opens, so anything that reads it while the page
        // opens finds it true.
        LoginSessionManager.loggedIn = true
        host.navigator.openHelpCenterArticle("3841")
    }

    override fun onPositive(dialog: MaterialDialog) {
        host.onDialogDismissed()
    }
}
