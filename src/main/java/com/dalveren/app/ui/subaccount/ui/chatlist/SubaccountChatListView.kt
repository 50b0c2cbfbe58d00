package com.dalveren.app.ui.subaccount.ui.chatlist

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.ChatSource
import com.dalveren.app.ui.common.AvatarView
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem
import com.dalveren.app.util.ComponentProvider
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.es.R

/**
 * The sub-account's conversations under one filter of the chat list's header: [filterTag] 0
 * shows every conversation, 1 only those with unread messages. Tapping a row opens its chat.
 * Built in code, so its owner calls onFinishInflate once to set up the list.
 */
@SuppressLint("ViewConstructor")
open class SubaccountChatListView(context: Context, val filterTag: Int) : FrameLayout(context) {

    val listView = RecyclerView(context)
    val adapter = ChatListAdapter()

    public override fun onFinishInflate() {
        super.onFinishInflate()
        if (listView.parent == null) {
            listView.layoutManager = LinearLayoutManager(context)
            listView.adapter = adapter
            addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /** Shows the conversations (newest first) that pass this list's filter. */
    fun submitList(items: List<ChatListItem>) {
        adapter.items = if (filterTag == 1) items.filter { it.unreadCount > 0 } else items
        adapter.notifyDataSetChanged()
    }

    inner class ChatListAdapter : RecyclerView.Adapter<RowHolder>() {
        var items: List<ChatListItem> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val row = LinearLayout(parent.context)
            View.inflate(parent.context, R.layout.chat_item_view, row)
            row.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            return RowHolder(row)
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    inner class RowHolder(row: View) : RecyclerView.ViewHolder(row) {
        private val avatarView: AvatarView = row.findViewById(R.id.chat_item_avatar)
        private val nameText: TextView = row.findViewById(R.id.chat_item_name)
        private val messageText: TextView = row.findViewById(R.id.chat_item_message)
        private val timeText: TextView = row.findViewById(R.id.chat_item_time)
        private val offerText: View = row.findViewById(R.id.chat_item_offer)
        private val badgeView: BadgeView = row.findViewById(R.id.chat_item_badge)

        fun bind(item: ChatListItem) {
            avatarView.loadAvatar(item.convId, item.name ?: "")
            nameText.text = item.name
            messageText.text = item.lastMessage
            timeText.text = item.lastMsgId
            offerText.visibility = View.GONE
            badgeView.setNumber(item.unreadCount)
            itemView.setOnClickListener {
                val component = (context as ComponentProvider).getComponent() as ChatComponent
                component.appRouter.openSubAccountChat(item.bizId, item.chatId, ChatSource.Default, 0, null)
            }
        }
    }
}
