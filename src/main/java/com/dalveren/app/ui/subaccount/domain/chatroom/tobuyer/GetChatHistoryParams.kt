/*
 * Holds the shop, user, message ids and load-older flag for a chat history request, with fixed
 * RequestData arguments.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.domain.interactor.base.AsyncInteractor

class GetChatHistoryParams(
    val shopId: Int,
    val userId: Int,
    val messageIds: List<Long>,
    val loadOlder: Boolean
) : AsyncInteractor.RequestData("SAGetChatHistoryInteractor", "SAGetChatHistoryInteractor", 0, false)
