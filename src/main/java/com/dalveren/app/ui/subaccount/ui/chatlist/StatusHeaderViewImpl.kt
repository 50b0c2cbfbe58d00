package com.dalveren.app.ui.subaccount.ui.chatlist

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.SAChatGenericSearchActivity_
import com.dalveren.app.util.ViewHelper
import com.dalveren.es.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class StatusHeaderViewImpl : StatusHeaderView, HasViews, OnViewChangedListener {

    private var inflated: Boolean = false
    private val onViewChangedNotifier = OnViewChangedNotifier()

    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        // Register with this view's own notifier, then restore the previous one
        val contextViewNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(contextViewNotifier)
    }

    override fun <T : View> internalFindViewById(id: Int): T? = findViewById(id)

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            FrameLayout.inflate(context, R.layout.sa_cl_action_bar_layout, this)
            onViewChangedNotifier.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        titleView = hasViews.internalFindViewById(R.id.title_text) as TextView
        statusText = hasViews.internalFindViewById(R.id.status_text) as TextView
        statusArrow = hasViews.internalFindViewById(R.id.status_arrow)
        homeButton = hasViews.internalFindViewById(R.id.home_btn) as ImageView
        hangupWarning = hasViews.internalFindViewById(R.id.sa_hangup_warning)
        val headerLayout = hasViews.internalFindViewById<View>(R.id.header_container)
        val searchButton = hasViews.internalFindViewById<View>(R.id.sa_cl_text_search)
        if (homeButton != null) {
            homeButton.setOnClickListener {
                (context as Activity).onBackPressed()
            }
        }
        if (headerLayout != null) {
            headerLayout.setOnClickListener {
                // Only the end drawable (index 2 of left, top, right, bottom) is replaced, so any
                // start icon at index 0 is kept.
                fun TextView.setImage(resId: Int) {
                    setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null, AppTools.getDrawable(resId), null)
                }

                fun TextView.clearImage() {
                    setCompoundDrawables(compoundDrawables[0], null, null, null)
                }

                // The popup is built once on the first tap and reused. Handlers, tags and
                // statusViews are set up only here.
                if (statusPopup == null) {
                    val contentView = LayoutInflater.from(context).inflate(R.layout.sa_cl_status_selector, null) as ViewGroup
                    val popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT
                    val popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                    statusPopup = PopupWindow(contentView, popupWidth, popupHeight)
                    // Focusable plus outside-touchable lets a tap outside, or Back, dismiss the
                    // popup.
                    statusPopup!!.isFocusable = true
                    statusPopup!!.isOutsideTouchable = true

                    val clickListener = StatusOptionClickListener(this)

                    val onlineClickHandle = contentView.findViewById<View>(R.id.status_online_click_handle)
                    onlineClickHandle.setOnClickListener(clickListener)
                    // Tags must be the same strings as STATUS_OPTIONS and currentStatus, since the
                    // click listener compares them directly.
                    onlineClickHandle.tag = "working"

                    val hangupClickHandle = contentView.findViewById<View>(R.id.status_hangup_click_handle)
                    hangupClickHandle.setOnClickListener(clickListener)
                    hangupClickHandle.tag = "hang_up"

                    // Status views are keyed in the order of STATUS_OPTIONS
                    var i = 0
                    // Only indexes 0 and 1 are filled. "offline" has no view here, so when it is
                    // current no row shows a tick.
                    statusViews[StatusHeaderView.STATUS_OPTIONS[i++]] = contentView.findViewById(R.id.status_online)
                    statusViews[StatusHeaderView.STATUS_OPTIONS[i++]] = contentView.findViewById(R.id.status_hangup)

                    statusPopup?.setOnDismissListener(PopupDismissListener(this))
                }

                // Showing, the expand tracking and the arrow rotation happen only when the popup
                // is not already open.
                if (statusPopup?.isShowing == false) {
                    SubaccountChatTracker.trackAgentStatusDropdown(currentStatus, "expand")
                    statusPopup?.showAsDropDown(statusText, 0, 0)
                    statusArrow.animate().rotationX(180f)
                }

                // The tick is redrawn on every tap, so it follows currentStatus even if it changed
                // after the popup was built.
                statusViews.values.forEach {
                    it.clearImage()
                }
                statusViews[currentStatus]?.setImage(R.drawable.ic_status_tick)
            }
        }
        if (searchButton != null) {
            searchButton.setOnClickListener {
                SubaccountChatTracker.trackAction("subacc_chat", "click", "search_bar")
                val searchContext = context
                val intent = Intent(searchContext, SAChatGenericSearchActivity_::class.java)
                if (searchContext is Activity) {
                    // A negative request code means no result is delivered back, just like
                    // startActivity.
                    searchContext.startActivityForResult(intent, -1, null)
                } else {
                    searchContext.startActivity(intent, null)
                }
            }
        }
        ViewHelper.setupHomeButton(homeButton)
        // CHANGING is off by default in LayoutTransition. Enabling it animates size changes of the
        // status container, not just adds and removes.
        layoutTransition = LayoutTransition()
        val statusContainer = findViewById<LinearLayout>(R.id.status_container)
        statusContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        val actionButton = findViewById<ImageButton>(R.id.action_button)
        actionButton.setOnClickListener(ActionButtonClickListener(this))
    }
}
