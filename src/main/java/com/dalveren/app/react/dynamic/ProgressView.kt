/*
 * A LinearLayout base for a progress screen whose bar and percentage text are driven by
 * updateProgress, with an action bar that can clear a transparent status bar. Cancelling goes
 * through a confirmation dialog whose positive answer first tells the optional ErrorCallback and
 * then finishes the hosting Activity. The lateinit views must be assigned before any of these
 * methods run.
 */
package com.dalveren.app.react.dynamic

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.ui.dialog.DialogListener
import com.dalveren.app.util.theme.StatusBarUtil
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.es.R

open class ProgressView : LinearLayout {

    open lateinit var progressLayout: ViewGroup
    open lateinit var progressBar: ProgressBar
    open lateinit var actionBarContainer: ViewGroup
    open lateinit var backButton: ImageButton
    open lateinit var cancelButton: Button
    open lateinit var tvProgress: TextView
    /**
     * May be null, in which case the confirmed cancel only finishes the Activity.
     */
    private val listener: ErrorView.ErrorCallback?
    private val closable: Boolean

    constructor(context: Context, listener: ErrorView.ErrorCallback?) : super(context) {
        this.listener = listener
        this.closable = false
    }

    constructor(
        context: Context,
        listener: ErrorView.ErrorCallback?,
        closable: Boolean
    ) : super(context) {
        this.listener = listener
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
            // Each true call adds the status bar height to the current top padding instead of
            // setting it, while false resets the top padding to 0.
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

    open fun showCancelConfirmation() {
        DialogUtils.createTextDialog(
            context,
            R.string.sp_label_confirmation,
            R.string.sp_rn_cancel_process_message,
            R.string.sp_label_resume,
            R.string.sp_label_confirm,
            object : DialogListener {
                // The listener is called before finish, so it runs while the Activity is still
                // alive; with a non-Activity context only the listener runs.
                override fun onPositive() {
                    listener?.onCancel()
                    if (context is Activity) {
                        (context as Activity).finish()
                    }
                }

                // Declining leaves the progress screen and the Activity as they are.
                override fun onNegative() {

                }
            }
        )
    }

    open fun updateProgress(i: Int) {
        progressBar.progress = i
        // Formats the number followed by a percent sign, so 42 shows "42%"; ProgressBar clamps the
        // bar to its own range while the text shows the raw value.
        tvProgress.text = String.format("%s%%", i)
    }
}
