package com.dalveren.app.ui.subaccount.ui.chatlist

import android.view.View
import com.dalveren.es.R

/** The header's more button opens the agent status options, as a tap on the header does. */
class ActionButtonClickListener(private val statusView: StatusHeaderView) : View.OnClickListener {
    override fun onClick(view: View) {
        statusView.findViewById<View>(R.id.header_container)?.performClick()
    }
}
