package com.dalveren.design.snackbar

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar with a text button and an action (an icon when [actionIconRes] is set, else
 * [actionText]); the dismiss listener hears every way it goes away. [duration] is in
 * milliseconds. Nothing shows without a view to hang it on.
 */
class ActionSnackbar(private val text: String, private val view: View?) {
    var duration: Int = Snackbar.LENGTH_SHORT
    var buttonText: String? = null
    var buttonListener: SnackbarActionListener? = null
    var actionText: String? = null
    var actionIconRes: Int = 0
    var actionListener: SnackbarActionListener? = null
    var actionEnabled: Boolean = false
    var dismissListener: SnackbarDismissListener? = null

    fun show() {
        val snackbar = Snackbar.make(view ?: return, text, duration)
        buttonText?.let { label ->
            snackbar.setAction(label) { buttonListener?.onActionClick(snackbar) }
        }
        if (actionEnabled) {
            if (actionIconRes != 0) {
                val icon = ImageView(snackbar.context)
                icon.setImageResource(actionIconRes)
                icon.setOnClickListener {
                    actionListener?.onActionClick(snackbar)
                    snackbar.dismiss()
                }
                ((snackbar.view as ViewGroup).getChildAt(0) as? ViewGroup ?: snackbar.view as ViewGroup)
                    .addView(icon)
            } else if (buttonText == null) {
                actionText?.let { label ->
                    snackbar.setAction(label) { actionListener?.onActionClick(snackbar) }
                }
            }
        }
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                dismissListener?.onDismissed(transientBottomBar)
            }
        })
        snackbar.show()
    }
}
