package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import com.dalveren.app.ui.subaccount.data.store.MessageStore

/**
 * The earlier messages of a sub-account's buyer chat ([chatType] 2) that the history page was
 * opened with: the stored ones among [messageIds], oldest first, each as its text. Built in code,
 * so its owner calls onFinishInflate once to fill it.
 */
@SuppressLint("ViewConstructor")
open class ChatHistoryView(
    context: Context,
    val chatType: Int,
    val conversationId: Long,
    val messageIds: List<Long>
) : FrameLayout(context) {

    val listView = ListView(context)

    public override fun onFinishInflate() {
        super.onFinishInflate()
        if (listView.parent == null) {
            val messages = MessageStore().messageDao.findByMsgIds(messageIds)
                .filter { it.convId == conversationId }
                .sortedBy { it.timestamp }
            listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
                messages.map { it.textContent ?: it.customPreviewText ?: "" })
            addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }
}
