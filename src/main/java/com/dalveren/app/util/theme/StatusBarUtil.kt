package com.dalveren.app.util.theme

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View

/**
 * The status bar of the app's screens: dark icons on a light bar, or the default light icons, and
 * the bar's height in pixels.
 */
object StatusBarUtil {

    @JvmStatic
    fun setDarkStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    @JvmStatic
    fun clearLightStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
