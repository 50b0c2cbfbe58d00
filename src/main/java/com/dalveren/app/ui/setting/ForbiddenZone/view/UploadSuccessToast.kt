/*
 * Shows a long "Upload successfully" toast using the context of the view held by the UploadAction.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.widget.Toast

internal class UploadSuccessToast(private val runner: UploadAction) : () -> Unit {
    override fun invoke() {
        Toast.makeText(runner.presenter.context, "Upload successfully", Toast.LENGTH_LONG).show()
    }
}
