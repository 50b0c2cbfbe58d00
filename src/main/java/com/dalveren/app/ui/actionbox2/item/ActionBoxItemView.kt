package com.dalveren.app.ui.actionbox2.item

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One category of the notification box header: its description line and the number of unread
 * notifications it holds (the badge is hidden at 0).
 */
class ActionBoxItemView(context: Context) : LinearLayout(context) {
    private val descriptionView = TextView(context)
    private val badgeView = TextView(context)

    var unreadCount = 0
        set(value) {
            field = value
            badgeView.text = value.toString()
            badgeView.visibility = if (value > 0) View.VISIBLE else View.GONE
        }

    init {
        orientation = HORIZONTAL
        addView(descriptionView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(badgeView)
        badgeView.visibility = View.GONE
    }

    fun setDescription(description: String?) {
        descriptionView.text = description
    }
}
