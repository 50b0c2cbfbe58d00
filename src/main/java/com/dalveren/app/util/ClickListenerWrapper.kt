package com.dalveren.app.util

import android.view.View

/**
 * Hands a styled text section's tap to the given listener (the links of the sign-up pages'
 * agreement text).
 */
class ClickListenerWrapper(private val listener: View.OnClickListener) : TextClickListener {
    override fun onClick(v: View) {
        listener.onClick(v)
    }
}
