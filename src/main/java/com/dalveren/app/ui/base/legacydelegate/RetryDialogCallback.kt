/*
 * Routes both the positive and the negative button to the host's onDialogDismissed, so either
 * choice ends up as a dismissal.
 */
package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.materialdialogs.MaterialDialog

class RetryDialogCallback(val host: LegacyDialogHost) : MaterialDialog.ButtonCallback() {
    override fun onNegative(dialog: MaterialDialog) {
        host.onDialogDismissed()
    }

    override fun onPositive(dialog: MaterialDialog) {
        host.onDialogDismissed()
    }
}
