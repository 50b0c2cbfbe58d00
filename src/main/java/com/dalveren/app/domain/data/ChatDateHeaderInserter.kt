package com.dalveren.app.domain.data

import com.dalveren.app.data.viewmodel.chat.ChatDateHeaderMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage

class ChatDateHeaderInserter {
    fun addDateHeaders(list: MutableList<ChatMessage>) {
        if (list.isEmpty()) {
            return
        }

        val result = mutableListOf<ChatMessage>()
        var lastDate: String? = null

        // Walk the list from its end, adding a date header whenever a new sending date
        // appears, then reverse the result back into the list's order.
        for (i in list.lastIndex downTo 0) {
            val message = list[i]
            val sendingDate = message.getSendingDate()

            // For example, [a(d1), b(d1), c(d2)] becomes [a, b, header, c, header]. Each header
            // follows the last message of its date run and copies that message's time. Null dates
            // get no header.
            if (sendingDate != null && sendingDate != lastDate) {
                val time = message.getTime()
                val dateHeaderMessage = ChatDateHeaderMessage().apply {
                    setGeneratedId("date_header_$time")
                    setTime(time)
                }
                result.add(dateHeaderMessage)
                lastDate = sendingDate
            }

            result.add(message)
        }
        result.reverse()
        list.clear()
        list.addAll(result)
    }
}
