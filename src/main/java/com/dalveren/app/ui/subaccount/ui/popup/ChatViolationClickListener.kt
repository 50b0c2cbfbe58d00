package com.dalveren.app.ui.subaccount.ui.popup

import android.app.Activity
import android.view.View

/**
 * The "chat policies" link of the violation dialog. Plain stand-in: the policies page is in no
 * file, so the link only shows.
 */
class ChatViolationClickListener(val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
