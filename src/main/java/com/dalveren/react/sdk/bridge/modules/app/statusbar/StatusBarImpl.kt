package com.dalveren.react.sdk.bridge.modules.app.statusbar

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View

/**
 * The status bar of a React screen: style 1 asks for dark icons on a light bar, any other style
 * for light icons. Its height is given in dp, as JS lays out.
 */
open class StatusBarImpl(private val context: Context) {

    open fun applyStyle(activity: Activity, style: Int) {
        activity.runOnUiThread {
            val decor = activity.window.decorView
            var flags = decor.systemUiVisibility
            flags = if (style == STYLE_DARK_CONTENT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            decor.systemUiVisibility = flags
        }
    }

    open fun statusBarHeight(): Int? {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        if (id <= 0) return null
        return Math.round(res.getDimensionPixelSize(id) / res.displayMetrics.density)
    }

    companion object {
        const val STYLE_DARK_CONTENT = 1
    }
}
