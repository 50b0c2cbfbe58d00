package com.dalveren.app.helper

import android.view.View

/**
 * Takes the taps on the buy panel's background, so that they don't fall through to the sheet
 * and close it.
 */
class BuyDialogClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.requestFocus()
    }
}
