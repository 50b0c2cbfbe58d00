package com.dalveren.app.ui.chat2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.es.R

/**
 * The chats tab: a row of filters (all, unread, and for sellers unreplied) above the list of the
 * selected filter. It starts on unread when showUnreadOnly is set.
 */
class ChatAllTabView(context: Context, showUnreadOnly: Boolean, private val isSeller: Boolean) :
    ChatFilterTabView(context) {

    private val content = LinearLayout(context)
    private val filterRow = LinearLayout(context)
    private var listView: View? = null

    init {
        content.orientation = LinearLayout.VERTICAL
        addView(content)
        selectedFilter = if (showUnreadOnly) 1 else 0
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        filterRow.orientation = LinearLayout.HORIZONTAL
        content.addView(filterRow)
        addFilter(0, R.string.sp_label_all_chat)
        addFilter(1, R.string.sp_label_unread_chats)
        if (isSeller) {
            addFilter(2, R.string.chat_filter_unreplied)
        }
        showList()
    }

    private fun addFilter(filter: Int, title: Int) {
        val button = TextView(context)
        button.setText(title)
        button.setOnClickListener {
            if (selectedFilter != filter) {
                selectedFilter = filter
                showList()
            }
        }
        filterRow.addView(button)
    }

    private fun showList() {
        for (i in 0 until filterRow.childCount) {
            filterRow.getChildAt(i).isSelected = i == selectedFilter
        }
        listView?.let { content.removeView(it) }
        val list = ChatListView.create(context, selectedFilter)
        listView = list
        content.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
