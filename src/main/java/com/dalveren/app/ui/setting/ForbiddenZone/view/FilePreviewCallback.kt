/*
 * Opens FilePreviewActivity_ for the text typed into a dialog and passes the text as the "uri"
 * extra. The launch is posted to the UI thread because the dialog callback may run elsewhere.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.app.ui.filepreview.FilePreviewActivity_
import com.dalveren.materialdialogs.MaterialDialog

internal class FilePreviewCallback(private val presenter: ForbiddenZoneView) : MaterialDialog.InputCallback {
    override fun onInput(dialog: MaterialDialog?, charSequence: CharSequence) {
        UiThreadUtil.runOnUiThread {
            val context: Context = presenter.context
            val intent = Intent(context, FilePreviewActivity_::class.java)
            intent.putExtra("uri", charSequence.toString())
            if (context is Activity) {
                // An Activity context uses request code -1, which Android treats as asking for no
                // result. Any other context uses plain startActivity.
                context.startActivityForResult(intent, -1, null)
            } else {
                context.startActivity(intent, null)
            }
        }
    }
}
