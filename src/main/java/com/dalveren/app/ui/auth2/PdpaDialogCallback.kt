/*
 * Handles the PDPA dialog buttons: either button records the choice in PdpaHelper's shared flags,
 * marks it pending, dismisses the dialog and then runs the caller's callback.
 */
package com.dalveren.app.ui.auth2

class PdpaDialogCallback(val callback: () -> Unit) : com.dalveren.materialdialogs.MaterialDialog.ButtonCallback() {

    override fun onNegative(dialog: com.dalveren.materialdialogs.MaterialDialog) {
        PdpaHelper.pdpaAccepted = false
        PdpaHelper.pdpaPending = true
        dialog.dismiss()
        callback()
    }

    override fun onPositive(dialog: com.dalveren.materialdialogs.MaterialDialog) {
        PdpaHelper.pdpaAccepted = true
        PdpaHelper.pdpaPending = true
        dialog.dismiss()
        callback()
    }
}
