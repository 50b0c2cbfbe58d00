/*
 * Forwards only the dialog's positive-button press to the bio activity's onDialogConfirmed, while
 * a negative press does nothing.
 */
package com.dalveren.pluginaccount.ui.editprofile

import com.dalveren.materialdialogs.MaterialDialog

class BioDialogCallback(private val activity: EditProfileBioActivity) : MaterialDialog.ButtonCallback() {

    override fun onPositive(materialDialog: MaterialDialog) {
        activity.onDialogConfirmed()
    }

    override fun onNegative(materialDialog: MaterialDialog) {}
}
