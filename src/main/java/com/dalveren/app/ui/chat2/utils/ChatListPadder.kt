/*
 * Wraps two message lists in placeholder messages, one prepended and one appended to each, told
 * apart only by generatedId.
 */
package com.dalveren.app.ui.chat2.utils

import com.dalveren.app.data.viewmodel.chat.ChatMessage

object ChatListPadder {

    @JvmStatic
    fun addHeaderFooterMessages(fakeHeader: Boolean, oldList: MutableList<ChatMessage>, newList: MutableList<ChatMessage>) {
        // When fakeHeader is true, each list gets its own instances, and the new list's pair carry
        // ids ending in 2. Otherwise the very same two objects are added to both lists.
        if (fakeHeader) {
            val fakeHeader = ChatMessage()
            fakeHeader.generatedId = "fake_header_message_id"

            val fakeFooter = ChatMessage()
            fakeFooter.generatedId = "footer_message_id"

            val fakeHeader2 = ChatMessage()
            fakeHeader2.generatedId = "fake_header_message_id2"

            val fakeFooter2 = ChatMessage()
            fakeFooter2.generatedId = "footer_message_id2"

            oldList.add(fakeFooter)
            oldList.add(0, fakeHeader)

            newList.add(fakeFooter2)
            newList.add(0, fakeHeader2)
        } else {
            val fakeHeader = ChatMessage()
            fakeHeader.generatedId = "fake_header_message_id"

            val fakeFooter = ChatMessage()
            fakeFooter.generatedId = "footer_message_id"

            oldList.add(fakeFooter)
            oldList.add(0, fakeHeader)

            newList.add(fakeFooter)
            newList.add(0, fakeHeader)
        }
    }
}
