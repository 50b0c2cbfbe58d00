package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.materialdialogs.MaterialDialog

/**
 * Both callbacks report to the host first; the login flag and page open only happen in b.
 */
class TrackedDialogCallback(val host: LegacyDialogHost) : MaterialDialog.ButtonCallback() {

    override fun b(dialog: MaterialDialog) {
        host.onDialogConfirmed()
        // The flag is set before openPage, so anything that reads it while the page opens finds it
        // true.
        LoginSessionManager.loggedIn = true
        host.navigator.openPage("3841")
    }

    override fun d(dialog: MaterialDialog) {
        host.onDialogDismissed()
    }
}
