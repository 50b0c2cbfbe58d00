package com.dalveren.app.ui.subaccount.domain.chatroom

import com.dalveren.app.ui.subaccount.ContentChangedData
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage

/** Loads a conversation's stored messages: the room of [Request.conversationKey] shows them again. */
class ChatMessageListInteractor {

    class Request(val bizId: Int, val convId: Long, val conversationKey: Int)

    fun execute(request: Request) {
        EventBus.post(
            "SA_CHAT_MESSAGE_CONTENT_CHANGED",
            EventBusMessage(ContentChangedData(request.conversationKey, true)),
            EventBus.Bus.NETWORK_BUS
        )
    }
}
