package com.dalveren.app.util

import android.os.SystemClock
import android.view.View
import com.dalveren.es.R

/**
 * Passes a click on to the listener only when the last one it passed for this view was at least
 * interval milliseconds ago, so a double tap doesn't open a screen twice.
 */
class DebounceClickListener(
    private val listener: View.OnClickListener,
    private val view: View,
    private val interval: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val last = view.getTag(R.id.debounce_last_click) as? Long
        if (last != null && now - last < interval) return
        view.setTag(R.id.debounce_last_click, now)
        listener.onClick(v)
    }
}
