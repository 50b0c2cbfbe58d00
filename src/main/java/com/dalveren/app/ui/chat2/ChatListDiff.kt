package com.dalveren.app.ui.chat2

import androidx.recyclerview.widget.DiffUtil
import com.dalveren.app.data.viewmodel.chat.ChatMessage

/** The row updates between two versions of a shown chat list. */
object ChatListDiff {

    /**
     * A row stays the same row while its message id and generated id (the id of a system row)
     * stay; its content is unchanged only when it is the same message object.
     */
    class ChatDiffCallback(
        private val oldList: List<ChatMessage>,
        private val newList: List<ChatMessage>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old.messageId == new.messageId && old.generatedId == new.generatedId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
