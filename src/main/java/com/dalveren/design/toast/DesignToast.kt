package com.dalveren.design.toast

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.ixtefen.android.appkit.tools.AppTools

/**
 * The app's toast: a message with an optional icon above it, shown centred over the app.
 */
class DesignToast @JvmOverloads constructor(
    val message: String?,
    val icon: Int? = null,
) {
    /** Shows the toast on the main thread's looper; does nothing before the app kit knows the app. */
    @JvmOverloads
    fun show(duration: Int = Toast.LENGTH_SHORT) {
        val context = AppTools.applicationContext ?: AppTools.application ?: return
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        icon?.let { layout.addView(ImageView(context).apply { setImageResource(it) }) }
        layout.addView(TextView(context).apply { text = message })
        Toast(context).apply {
            view = layout
            this.duration = duration
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}
