/*
 * Sends a reply to an existing offer, as buyer or seller, and turns the server's answer into an
 * offer message. requestReply packs the chat message, price, offer id, shop id and buyer flag into
 * ReplyParams. doWork builds an OfferReplyRequest through buildRequest, calls replyOffer and
 * returns buildOfferMessage's result as a Success. When the call fails, doWork hands the message
 * to saveChat and returns an error. onResult posts offerMessageUpdated for a success with data, or
 * offerActionFailed for an error.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apm.network.tcp.AppUtil.isSuccess
import com.dalveren.app.apm.network.tcp.AppUtil.toError
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.OfferApi
import com.dalveren.app.network.http.data.offer.OfferReplyRequest
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2

class ReplyOfferInteractor(
    eventBus: EventBus,
    offerApi: OfferApi,
    pChatStore: ChatP2PStore,
    chatStore: ChatMessageStore,
    userInfo: UserInfo
) : BaseOfferInteractor<ReplyOfferInteractor.ReplyParams, Any>(eventBus, offerApi, pChatStore, chatStore, userInfo) {

    override fun onResult(result: Any) {
        // A success with null data matches neither branch, so nothing is posted.
        if (result is Result2.Success<*> && result.data != null) {
            eventBus.events().offerMessageUpdated.apply {
                this.data = result.data
                post()
            }
        } else if (result is Result2.Error) {
            eventBus.events().offerActionFailed.apply {
                this.data = AuthResultData(result.errorCode, result.errorMsg, null)
                post()
            }
        }
    }

    override fun doWork(data: ReplyParams): Any {
        var result: Result2<*>

        try {
            val request = buildRequest(data)
            val offerResponse = offerApi.replyOffer(request).execute()

            val chatMsgData = offerResponse.body()?.data
            // A success response without a data body is treated like a failure, so the message
            // goes to saveChat.
            if (offerResponse.isSuccess() && chatMsgData != null) {
                result = Result2.Success(buildOfferMessage(data.chat, chatMsgData))
            } else {
                saveChat(data.chat)
                result = offerResponse.toError()
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            // A thrown exception also hands the message to saveChat before the error is returned.
            saveChat(data.chat)
            result = Result2.Error(e)
        }

        return result
    }

    /**
     * The model id is sent only when positive, otherwise null. A non-positive entry point is sent
     * as 0.
     */
    internal fun buildRequest(it: ReplyParams): OfferReplyRequest {
        // Recipient, item and chat params come from the chat message, while price, offer id, buyer
        // flag and the params' shopId come from ReplyParams; for example, model id 0 gives null
        // and entry point -2 gives 0.
        return OfferReplyRequest(
            it.chat.getToUserId(),
            it.chat.getShopId(),
            it.price.toString(),
            it.isBuyer,
            it.offerId.toString(),
            it.shopId,
            it.chat.getItemId().toString(),
            if (it.chat.getModelId() > 0) it.chat.getModelId().toString() else null,
            if (it.chat.getEntryPoint() > 0) it.chat.getEntryPoint() else 0,
            AppUtil.getChatRequestParams(
                it.chat.getFromUserId(),
                it.chat.getToUserId(),
                it.chat.getType(),
            ),
        )
    }

    fun requestReply(
        chat: DBChatMessage,
        price: Long,
        offerId: Long,
        shopId: Int,
        isBuyer: Boolean
    ) {
        // The reply is queued, and buildRequest reads the chat message only when doWork runs.
        val requestAccept = ReplyParams(shopId, offerId, isBuyer, chat, price)
        submit(requestAccept)
    }

    /**
     * These params run under the same "low_priority_processor" name as MakeOfferInteractor's
     * params.
     */
    class ReplyParams(
        val shopId: Int,
        val offerId: Long,
        val isBuyer: Boolean,
        val chat: DBChatMessage,
        val price: Long
    ) : AsyncInteractor.RequestData("ReplyOfferInteractor", "low_priority_processor", 0, false)
}
