/*
 * Describes one entry in the chat media browser: the owning message and chat, a url, the entry's
 * position out of a total, and whether it is selected. Subclasses add their own fields and build
 * on this class's value-based equality.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

open class ChatMediaData {
    var messageId: Long = 0
    var chatId: Long = 0
    var url: String? = null
    var index = 0
    var total = 0
    var isSelected = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so a base instance never equals a subclass instance.
        // Every field, isSelected included, feeds both equals and hashCode, so toggling selection
        // makes an entry unequal to its earlier copy.
        if (javaClass != other?.javaClass) return false

        other as ChatMediaData

        if (messageId != other.messageId) return false
        if (chatId != other.chatId) return false
        if (url != other.url) return false
        if (index != other.index) return false
        if (total != other.total) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + chatId.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + index
        result = 31 * result + total
        result = 31 * result + isSelected.hashCode()
        return result
    }
}
