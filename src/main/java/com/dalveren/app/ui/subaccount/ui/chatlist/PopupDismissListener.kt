package com.dalveren.app.ui.subaccount.ui.chatlist

import android.widget.PopupWindow
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker

/** Closing the status popup turns the header's arrow back and tracks the collapse. */
class PopupDismissListener(private val statusView: StatusHeaderView) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        SubaccountChatTracker.trackAgentStatusDropdown(statusView.currentStatus, "collapse")
        statusView.statusArrow.animate().rotationX(0f)
    }
}
