/*
 * Chat cell that runs the base item binding, then shows the add button only while the inherited
 * isAdded flag is false and hides it once the item is added.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.es.R

open class ChatAddCellView(context: Context) : ChatBaseItemView(
    context, null, 0
) {
    override fun bind(data: ChatMessage?) {
        super.bind(data)
        if (isAdded) {
            findViewById<TextView>(R.id.add_button).visibility = GONE
        } else {
            findViewById<TextView>(R.id.add_button).visibility = VISIBLE
        }
    }
}
