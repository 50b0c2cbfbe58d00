/*
 * Starts an SPLoggerHelper report with false as the first argument and shows a long toast on
 * success or failure.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper

internal class UploadAction(val presenter: ForbiddenZoneView) : () -> Unit {
    override fun invoke() {
        SPLoggerHelper.instance.report(false, UploadSuccessToast(this), UploadFailureToast(this))
    }
}
