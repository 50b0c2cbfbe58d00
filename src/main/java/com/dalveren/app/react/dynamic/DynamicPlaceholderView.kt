package com.dalveren.app.react.dynamic

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dalveren.app.react.ReactContainerView
import com.dalveren.es.R

/**
 * The progress layout a React page shows while its bundle is fetched, built in code: a bar with a
 * back button that asks before leaving (left out on the home screen), the progress bar and its
 * percentage, and a button that hands a retry to the [retryCallback]. Its views are made in
 * [onFinishInflate], which callers that build it in code call themselves.
 */
class DynamicPlaceholderView(
    context: Context,
    private val retryCallback: ReactContainerView.RetryCallback?,
    private val isHomeScreen: Boolean,
) : ProgressView(context, null, !isHomeScreen) {

    public override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        actionBarContainer = FrameLayout(context)
        backButton = ImageButton(context).apply {
            setImageResource(R.drawable.app_ui_ic_back)
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { showCancelConfirmation() }
        }
        actionBarContainer.addView(backButton)
        if (isHomeScreen) {
            actionBarContainer.visibility = GONE
        }
        addView(actionBarContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        progressLayout = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
        }
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        progressLayout.addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        tvProgress = TextView(context).apply { gravity = Gravity.CENTER }
        progressLayout.addView(tvProgress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(progressLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))

        cancelButton = Button(context).apply {
            setText(R.string.sp_web_retry)
            setOnClickListener { retryCallback?.onRetry() }
        }
        addView(cancelButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
