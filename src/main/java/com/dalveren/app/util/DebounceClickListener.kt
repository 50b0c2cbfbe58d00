package com.dalveren.app.util

import android.os.SystemClock
import android.view.View

/**
 * Passes a click on to [listener] unless the view was clicked less than [interval] ms before.
 */
class DebounceClickListener(
    private val listener: View.OnClickListener,
    private val view: View,
    private val interval: Int
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < interval) {
            return
        }
        lastClickTime = now
        listener.onClick(view)
    }
}
