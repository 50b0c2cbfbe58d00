/*
 * Sends a seller's reply to an offer over HTTP on a background worker and reconciles the stored
 * chat message with the server's answer. replyToChat wraps its arguments in ReplyParams and
 * submits them. doWork builds the request and calls the offer API. On success it saves the message
 * and updates or resyncs its conversation; on failure it deletes the local message and refreshes
 * the conversation. onResult turns the returned value into a chatReplySuccess or chatReplyError
 * event, and the chat in ReplyParams is changed in place and is the same object saved and posted.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apm.network.tcp.AppUtil.isSuccess
import com.dalveren.app.apm.network.tcp.AppUtil.toError
import com.dalveren.app.data.utils.SendOptionsUtil
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.OfferApi
import com.dalveren.app.network.http.data.offer.OfferReplyRequest
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SaToBuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ChatStore
import com.dalveren.app.ui.subaccount.data.store.MessageStore
import com.dalveren.app.ui.subaccount.domain.data.DbMessageConverter2
import com.dalveren.app.ui.subaccount.domain.interactor.SyncLatestConversationInteractor2
import com.dalveren.app.ui.subaccount.helper.ConversationPreviewHelper
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2

class OfferReplyInteractor constructor(
    eventBus: EventBus,
    private val offerApi: OfferApi,
    private val messageStore: MessageStore,
    private val chatStore: ChatStore,
    private val msgPreviewHelper: ConversationPreviewHelper,
    private val syncLatestConversationInteractor: SyncLatestConversationInteractor2

) : AsyncInteractor<OfferReplyInteractor.ReplyParams, Any>(eventBus) {


    class ReplyParams constructor(
        val actionType: Int,
        val offerId: Long,
        val hasPriority: Boolean,
        val chat: SaToBuyerChatMessage,
        val replyTimestamp: Long,
        val price: Long,
        val quantity: Int
    ) :
        AsyncInteractor.RequestData("SAOfferReplyInteractor", "low_priority_processor", 0, false)

    /**
     * Returns Result2.Success with the updated chat only when the call succeeds, has a body and
     * the server's message id is not already stored. An id that is already stored yields
     * response.toError() and leaves the local message alone. An HTTP failure or exception first
     * removes the local message via handleFailure.
     */
    override fun doWork(params: ReplyParams): Any {
        val request = params
        return try {
            val response = offerApi.replyOffer(buildRequest(request)).execute()
            val body = response.body()?.data

            if (response.isSuccess() && body != null) {
                // A missing or non-numeric message id becomes -1, which is then checked like any
                // other id.
                val messageId = body.messageId?.toLongOrNull() ?: -1L
                if (!messageStore.hasMessage(messageId)) {

                    val disableMsgVisibility =
                        SendOptionsUtil.parse(request.chat.chatSendOption).comply_cancelorder_warning == true
                    // When the send options flag the cancel-order warning, the message is kept but
                    // hidden locally, and the server's id, time and opt are not copied onto it.
                    if (disableMsgVisibility) {
                        request.chat.setIsInvisibleLocal(true)
                        // error status
                        request.chat.status = 2
                    } else {
                        request.chat.messageId = messageId
                        request.chat.requestId = ""
                        // sent status
                        request.chat.status = 0
                        request.chat.timestamp = body.createTime
                        request.chat.opt = body.opt
                    }

                    messageStore.saveMessage(request.chat)

                    val buyerConversation = chatStore.getConversation(request.chat.convId)
                    if (buyerConversation == null) {
                        // An unknown conversation triggers a sync of the latest conversations
                        // instead of a local preview update.
                        syncLatestConversationInteractor.execute()
                    } else {
                        msgPreviewHelper.updatePreview(buyerConversation, false)
                        // The hide time is the message timestamp times 1000, so 1,700 becomes
                        // 1,700,000; in the hidden branch this is the timestamp the chat already
                        // had.
                        buyerConversation.maxOptionHideTime = request.chat.timestamp * 1000L
                        chatStore.saveConversation(buyerConversation)
                    }
                    Result2.Success(request.chat)
                } else {
                    response.toError()
                }
            } else {
                handleFailure(request)
                response.toError()
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            handleFailure(request)
            Result2.Error(e)
        }
    }

    /**
     * Maps params to the API request: actionType 2 becomes true for the boolean flag, a modelId of
     * 0 or less is sent as null, and an entryPoint of 0 or less is sent as 0, so -3 goes out as 0.
     */
    private fun buildRequest(request: ReplyParams): OfferReplyRequest {

        return OfferReplyRequest(
            request.chat.toUser,
            request.chat.shopId,
            request.offerId.toString(),
            request.actionType == 2,
            request.price.toString(),
            request.quantity,
            request.chat.itemId.toString(),
            if (request.chat.modelId > 0) request.chat.modelId.toString() else null,
            if (request.chat.entryPoint > 0) request.chat.entryPoint else 0,
            AppUtil.getChatRequestParams(request.chat.fromUser, request.chat.toUser, request.chat.type)
        )
    }

    /**
     * Only Result2.Success and Result2.Error post an event; any other value posts nothing. The
     * cast holds because doWork only wraps the chat in Success.
     */
    override fun onResult(resultEvent: Any) {
        when (resultEvent) {
            is Result2.Success<*> -> {
                val chatEventData = DbMessageConverter2.toChatMessage(resultEvent.data as SaToBuyerChatMessage)
                eventBus.events.chatReplySuccess.data = chatEventData
                eventBus.events.chatReplySuccess.post()
            }
            is Result2.Error -> {
                eventBus.events.chatReplyError.data = AuthResultData(
                    resultEvent.errorCode,
                    resultEvent.errorMsg,
                    null
                )
                eventBus.events.chatReplyError.post()
            }
        }
    }

    /**
     * Removes the local copy of the message, then refreshes the conversation identified by bizId
     * and convId.
     */
    private fun handleFailure(request: ReplyParams) {
        messageStore.deleteMessage(request.chat)
        msgPreviewHelper.refreshConversation(request.chat.bizId, request.chat.convId)
    }

    /**
     * Passes the arguments to ReplyParams in its constructor order and hands them to the inherited
     * submit; callers learn the outcome only through the events posted in onResult.
     */
    fun replyToChat(
        chat: SaToBuyerChatMessage, replyTimeStamp: Long,
        offerId: Long,
        actionType: Int,
        hasPriority: Boolean,
        price: Long,
        quantity: Int
    ) {
        submit(ReplyParams(actionType, offerId, hasPriority, chat, replyTimeStamp, price, quantity))
    }

}
