/*
 * Holds the text, image and resend interactors for a business chat, together with the chatId and
 * convId they send for. isReady is true only when neither id is still -1. E.g. chatId 5 with
 * convId -1 gives false.
 */
package com.dalveren.app.ui.bizchat

import com.dalveren.app.domain.interactor.bizchat.ResendBizChatMessageInteractor
import com.dalveren.app.domain.interactor.bizchat.SendImageBizChatInteractor
import com.dalveren.app.domain.interactor.bizchat.SendTextBizChatInteractor
import javax.inject.Inject

class BizChatMessageSender @Inject constructor(
    val mSendTextBizChatInteractor: SendTextBizChatInteractor,
    val mSendImageBizChatInteractor: SendImageBizChatInteractor,
    val mResendBizChatMessageInteractor: ResendBizChatMessageInteractor
) {
    var chatId: Int = -1
    var convId: Long = -1

    fun isReady() = chatId != -1 && convId != -1L
}
