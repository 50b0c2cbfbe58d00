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
    val duration: Int? = null,
) {
    /**
     * Shows the toast on the main thread's looper, with the context [ToastManager] was initialised
     * with; does nothing before the app is known.
     */
    @JvmOverloads
    fun show(duration: Int = this.duration ?: Toast.LENGTH_SHORT) {
        val context = ToastManager.instance.context ?: AppTools.applicationContext ?: AppTools.application ?: return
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
