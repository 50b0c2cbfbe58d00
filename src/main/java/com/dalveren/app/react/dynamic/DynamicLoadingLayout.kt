package com.dalveren.app.react.dynamic

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.dalveren.app.ui.home.react.ReactDynamicLoadCallback
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.es.R

/**
 * The error layout of a page whose feature module or React bundle could not be loaded, built in
 * code: a bar with a back button (left out on the home screen, where there is no page to leave),
 * the error icon, title and message, and a button that hands the retry to the [callback]. Its
 * views are made in [onFinishInflate], which callers that build it in code call themselves.
 */
class DynamicLoadingLayout : ErrorView {

    private val isHomeScreen: Boolean

    constructor(context: Context) : super(context) {
        this.isHomeScreen = false
    }

    constructor(context: Context, isHomeScreen: Boolean) : super(context, !isHomeScreen) {
        this.isHomeScreen = isHomeScreen
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        actionBarContainer = FrameLayout(context)
        backButton = ImageButton(context).apply {
            setImageResource(R.drawable.app_ui_ic_back)
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { closeActivity() }
        }
        actionBarContainer.addView(backButton)
        if (isHomeScreen) {
            actionBarContainer.visibility = GONE
        }
        addView(actionBarContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        errorIcon = ImageView(context)
        val iconSize = (120 * resources.displayMetrics.density).toInt()
        addView(errorIcon, LayoutParams(iconSize, iconSize).apply { topMargin = iconSize / 2 })
        tvErrorTitle = TextView(context).apply { gravity = Gravity.CENTER }
        addView(tvErrorTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        tvErrorMessage = TextView(context).apply { gravity = Gravity.CENTER }
        addView(tvErrorMessage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        cancelButton = Button(context).apply {
            setText(R.string.sp_web_retry)
            setOnClickListener { callback?.onCancel() }
        }
        addView(cancelButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Shows the layout over a React tab ([show]) or hides it; its button loads the tab of
     * [listener] again. The bar is left out on the home screen.
     */
    fun bind(listener: ReactTabView.LoadListener, show: Boolean, isHomeScreen: Boolean) {
        callback = ReactDynamicLoadCallback(listener)
        actionBarContainer.visibility = if (isHomeScreen) GONE else VISIBLE
        visibility = if (show) VISIBLE else GONE
    }
}
