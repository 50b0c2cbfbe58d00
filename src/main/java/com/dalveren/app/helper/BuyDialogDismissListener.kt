package com.dalveren.app.helper

import android.content.DialogInterface
import com.dalveren.app.ui.common.buy.BuyDialogView

/**
 * Tells the buy panel its sheet has closed.
 */
class BuyDialogDismissListener(private val view: BuyDialogView) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        view.onDismiss()
    }
}
