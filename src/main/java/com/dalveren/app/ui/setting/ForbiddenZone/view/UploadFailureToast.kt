/*
 * Shows the error text as a long toast with "Upload failed:" in front, using the context of the
 * action's view.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.widget.Toast

internal class UploadFailureToast(private val runner: UploadAction) : (String) -> Unit {
    override fun invoke(errMsg: String) {
        Toast.makeText(runner.presenter.context, "Upload failed: $errMsg", Toast.LENGTH_LONG).show()
    }
}
