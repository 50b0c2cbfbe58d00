/*
 * Chat message wrapping a list of history ids. It also has a preview list and a user name map that
 * are filled in after construction, and equality checks all three fields plus the base message.
 */
package com.dalveren.app.data.viewmodel.chat

class ChatFaqHistoryMessage(val historyIds: List<Long>) : ChatMessage() {
    var previewMessageList: List<ChatMessage>? = null
    /**
     * Starts empty and stays mutable, so entries added later change the results of equals and
     * hashCode.
     */
    val userNameMap: HashMap<Int, String> = HashMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as ChatFaqHistoryMessage

        if (historyIds != other.historyIds) return false
        if (previewMessageList != other.previewMessageList) return false
        if (userNameMap != other.userNameMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = historyIds.hashCode()
        // A null preview list adds 0, so the hash comes only from the ids and the name map.
        result = 31 * result + (previewMessageList?.hashCode() ?: 0)
        result = 31 * result + userNameMap.hashCode()
        return result
    }
}
