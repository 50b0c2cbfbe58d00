/*
 * Adapts a dialog ButtonCallback to an ActionCallback: the negative button calls onCancel, the
 * positive calls onConfirm, and other buttons keep the base behaviour.
 */
package com.dalveren.pluginaccount.util

import com.dalveren.materialdialogs.MaterialDialog

class MaterialDialogCallback(private val listener: ActionCallback) : MaterialDialog.ButtonCallback() {
    override fun onNegative(materialDialog: MaterialDialog) {
        listener.onCancel()
    }

    override fun onPositive(materialDialog: MaterialDialog) {
        listener.onConfirm()
    }

}
