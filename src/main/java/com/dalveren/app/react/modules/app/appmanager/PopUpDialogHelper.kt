package com.dalveren.app.react.modules.app.appmanager

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.ui.dialog.ConfirmDialogListener
import com.dalveren.es.R
import com.dalveren.materialdialogs.MaterialDialog

/**
 * Pop-up dialogs shown from code: the dialog is built, shown and handed back to the caller.
 */
object PopUpDialogHelper {

    /**
     * Shows a dialog with a title, a message and two buttons; the confirm button reaches the
     * listener's onPositive, the cancel button its onNegative, each with the dialog.
     */
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        cancelText: String?,
        confirmText: String?,
        listener: ConfirmDialogListener
    ): Dialog {
        val builder = MaterialDialog.Builder(context)
        builder.titleColor(AppTools.getColor(R.color.black87))
        builder.accentColor(AppTools.getColor(R.color.primary))
        if (!TextUtils.isEmpty(title)) {
            builder.title = title
        }
        if (!TextUtils.isEmpty(message)) {
            builder.content(message)
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.negativeText = cancelText
        }
        if (!TextUtils.isEmpty(confirmText)) {
            builder.positiveText = confirmText
        }
        builder.callback = object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                listener.onPositive(dialog)
            }

            override fun onNegative(dialog: MaterialDialog) {
                listener.onNegative(dialog)
            }
        }
        return builder.show()
    }
}
