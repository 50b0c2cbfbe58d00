package com.dalveren.app.ui.subaccount.ui.chatlist

import android.view.View
import com.ixtefen.android.appkit.tools.AppTools
import com.google.gson.JsonObject
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.es.R

/**
 * One instance is shared by all status options. Each option's tag carries the status string it
 * switches to.
 */
class StatusOptionClickListener(private val statusView: StatusHeaderView) : View.OnClickListener {
    override fun onClick(view: View) {
        // The popup is dismissed first, so it closes even when the choice turns out to be the
        // current status.
        statusView.statusPopup?.dismiss()
        // The tag must be a non-null String. Anything else throws on this cast.
        val targetStatus = view.tag as String
        // Re-picking the current status is neither tracked nor reported.
        if (targetStatus == statusView.currentStatus) return
        val trackingData = JsonObject()
        trackingData.addProperty("account_status", SubaccountChatTracker.getAccountStatusValue(targetStatus))
        SubaccountChatTracker.trackAction("subacc_chat", "click", targetType = "agent_status_switch", data = trackingData)
        // Hanging up needs confirmation before the status is changed
        if (targetStatus == "hang_up") {
            val dialogBuilder = MaterialDialog.Builder(statusView.context)
            dialogBuilder.title(R.string.sp_subaccount_hang_up_warning_title)
            dialogBuilder.content(R.string.sp_subaccount_hang_up_warning)
            dialogBuilder.positiveText(R.string.sp_label_confirm)
            dialogBuilder.negativeText(R.string.sp_label_cancel)
            dialogBuilder.positiveColor(AppTools.getColor(R.color.primary))
            dialogBuilder.callback = object : MaterialDialog.ButtonCallback() {
                override fun onPositive(materialDialog: MaterialDialog) {
                    SubaccountChatTracker.trackAction("subacc_chat", "click", targetType = "agent_status_hangup_confirm")
                    // The listener is notified only on confirm. Cancelling leaves the status
                    // untouched, and this listener never writes currentStatus itself.
                    statusView.agentStatusUpdateListener?.onStatusChanged(targetStatus)
                }

                override fun onNegative(materialDialog: MaterialDialog) {
                }
            }
            dialogBuilder.show()
        } else {
            statusView.agentStatusUpdateListener?.onStatusChanged(targetStatus)
        }
    }
}
