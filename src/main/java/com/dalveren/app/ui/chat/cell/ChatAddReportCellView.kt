/*
 * Chat cell whose two action buttons swap on the inherited isAdded flag after the base binding
 * runs: before adding it shows add and hides report, and after adding it shows report and hides
 * add.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.es.R

open class ChatAddReportCellView(context: Context) : ChatBaseItemView(
    context, null, 0
) {
    override fun bind(data: ChatMessage?) {
        super.bind(data)
        if (isAdded) {
            findViewById<TextView>(R.id.add_button).visibility = GONE
            findViewById<TextView>(R.id.report_button).visibility = VISIBLE
        } else {
            findViewById<TextView>(R.id.add_button).visibility = VISIBLE
            findViewById<TextView>(R.id.report_button).visibility = GONE
        }
    }
}
