/*
 * Tints, or clears the tint on, an ImageView's current drawable.
 */
package com.dalveren.app.ui.chat2.utils

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView

object ChatImageTints {
    @JvmStatic
    fun applyColorFilter(color: Int?, target: ImageView) {
        // With no drawable nothing happens. SRC_ATOP keeps the drawable's alpha, so only its
        // visible pixels take the colour.
        target.drawable?.let {
            if (color != null) {
                it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            } else {
                it.clearColorFilter()
            }
        }
    }
}
