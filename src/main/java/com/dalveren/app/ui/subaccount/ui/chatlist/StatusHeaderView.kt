package com.dalveren.app.ui.subaccount.ui.chatlist

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.view.View
import com.dalveren.app.util.AppRouter

open class StatusHeaderView: FrameLayout {
    lateinit var titleView: TextView
    lateinit var statusText: TextView
    lateinit var statusArrow: View
    lateinit var homeButton: ImageView
    lateinit var hangupWarning: View
    var navigator: AppRouter? = null
    var statusPopup: PopupWindow? = null
    var agentStatusUpdateListener: AgentStatusUpdateListener? = null
    var statusViews: HashMap<String, TextView> = HashMap()
    /**
     * Compared with option tags to skip reselecting the same status, and used as the key for the
     * tick in the popup.
     */
    var currentStatus = "working"

    constructor(context: Context): super(context)

    fun setTitle(title: String) {
        titleView.text = title
    }

    companion object {
        /**
         * The order matters: StatusHeaderViewImpl keys statusViews by index into this list.
         * Reordering it puts ticks on the wrong rows.
         */
        val STATUS_OPTIONS = listOf(
            "working",
            "hang_up",
            "offline"
        )
    }
}
