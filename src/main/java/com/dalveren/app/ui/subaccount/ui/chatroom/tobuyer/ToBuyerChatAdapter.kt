package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.BaseCell2
import com.dalveren.app.ui.base.BaseListAdapter
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView

/**
 * The buyer chat's message rows, each made by the render registry for its message type. A row
 * that is bound for the first time is marked for one card impression ([shouldSendTracking]).
 */
class ToBuyerChatAdapter(private val registry: ChatRenderRegistry) : BaseListAdapter(),
    ChatMessageListView.ChatListAdapter {

    val shouldSendTracking: MutableMap<Int, Boolean> = HashMap()
    /** The rows shown; a caller that sets them tells the adapter of the change itself. */
    var items: List<ChatMessage> = emptyList()

    override fun submit(messages: List<ChatMessage>) {
        this.items = messages
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Any = items[position]

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = registry.getItemViewType(items[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(registry.createView(parent.context, viewType))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as? BaseCell2<ChatMessage>)?.bind(items[position])
        if (!shouldSendTracking.containsKey(position)) {
            shouldSendTracking[position] = true
        }
    }
}
