/*
 * Declares a subaccount interactor whose constructor takes a response and several ids, all
 * defaulted, and passes chatId to BaseSubaccountInteractor.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.ui.subaccount.domain.interactor.base.BaseSubaccountInteractor

class ConversationResponseInteractor(
    response: BaseResponse? = null,
    chatId: Int = 0,
    conversationId: String = "",
    messageId: String = "",
    userId: Int = 0
) : BaseSubaccountInteractor(chatId)
