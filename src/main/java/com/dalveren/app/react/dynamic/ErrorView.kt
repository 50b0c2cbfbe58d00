/*
 * A LinearLayout base for an error screen with an action bar, an icon, a title and a message,
 * filled in through resource ids. Its view fields are lateinit, so they must be assigned before
 * the padding method or any setter runs, and the action bar can be made to clear a transparent
 * status bar.
 */
package com.dalveren.app.react.dynamic

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.util.theme.StatusBarUtil
import com.dalveren.app.util.theme.ThemeManager

open class ErrorView : LinearLayout {

    /**
     * Reading any of these lateinit views before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var errorIcon: ImageView
    open lateinit var actionBarContainer: ViewGroup
    open lateinit var backButton: ImageButton
    open lateinit var cancelButton: Button
    open lateinit var tvErrorTitle: TextView
    open lateinit var tvErrorMessage: TextView
    open var callback: ErrorCallback? = null

    private val closable: Boolean

    constructor(context: Context) : super(context) {
        this.closable = false
    }

    constructor(context: Context, closable: Boolean) : super(context) {
        this.closable = closable
    }

    /**
     * Pushes the action bar below a transparent status bar, or removes that top padding again.
     */
    open fun applyStatusBarPadding(shouldShowTransparentStatus: Boolean) {
        if (shouldShowTransparentStatus) {
            if (context is Activity) {
                StatusBarUtil.setDarkStatusBar(context as Activity)
            }

            val statusBarHeight =
                ThemeManager.getInstance().getStatusBarHeight(context)
            // The status bar height is added onto the current top padding, so a top padding of 8
            // and a bar height of 24 gives 32, while the else branch sets the top to 0 rather than
            // subtracting.
            actionBarContainer.setPadding(
                actionBarContainer.paddingLeft,
                actionBarContainer.paddingTop + statusBarHeight,
                actionBarContainer.paddingRight,
                actionBarContainer.paddingBottom
            )
        } else {
            actionBarContainer.setPadding(
                actionBarContainer.paddingLeft,
                0,
                actionBarContainer.paddingRight,
                actionBarContainer.paddingBottom
            )
        }
    }

    /**
     * Does nothing when the view was built with a context that is not an Activity.
     */
    fun closeActivity() {
        if (context is Activity) {
            (context as Activity).finish()
        }
    }

    interface ErrorCallback {
        fun onCancel()
    }

    /**
     * The Int is a string resource id, not text; TextView resolves it and throws
     * Resources.NotFoundException if no such resource exists.
     */
    open fun setErrorMessage(string: Int) {
        tvErrorMessage.setText(string)
    }

    open fun setErrorTitle(string: Int) {
        tvErrorTitle.setText(string)
    }

    open fun setErrorIcon(drawable: Int) {
        errorIcon.setImageResource(drawable)
    }
}
