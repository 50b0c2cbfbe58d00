/*
 * Carries a shop id and a list of chat messages as a BaseSubaccountInteractor subtype, with no
 * behaviour of its own.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.domain.interactor.base.BaseSubaccountInteractor

class ChatMessageListRequest(
    val shopId: Int,
    val messages: List<ChatMessage>
) : BaseSubaccountInteractor()
