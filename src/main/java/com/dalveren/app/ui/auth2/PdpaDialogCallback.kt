package com.dalveren.app.ui.auth2

/**
 * Both handlers set pdpaPending and dismiss before calling back. Only pdpaAccepted differs between
 * them.
 */
class PdpaDialogCallback(val callback: () -> Unit) : com.dalveren.materialdialogs.g.b() {

    override fun b(dialog: com.dalveren.materialdialogs.g) {
        PdpaHelper.pdpaAccepted = false
        PdpaHelper.pdpaPending = true
        dialog.dismiss()
        callback()
    }

    override fun d(dialog: com.dalveren.materialdialogs.g) {
        PdpaHelper.pdpaAccepted = true
        PdpaHelper.pdpaPending = true
        dialog.dismiss()
        callback()
    }
}
