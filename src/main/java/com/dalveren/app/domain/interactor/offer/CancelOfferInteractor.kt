/*
 * Cancels an offer on the server and reports the outcome on the event bus. doWork receives the
 * local offer message and the offer id. It builds an OfferCancelRequest from the message's shop,
 * item, model, recipient, entry point and chat parameters, then calls the API synchronously. A
 * successful reply becomes an updated offer message through buildOfferMessage, while any failure
 * or exception removes the local message via saveChat. onResult then posts offerCancelled with the
 * message, or offerCancelFailed with the error code and text.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apm.network.tcp.AppUtil.isSuccess
import com.dalveren.app.apm.network.tcp.AppUtil.toError
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.OfferApi
import com.dalveren.app.network.http.data.offer.OfferCancelRequest
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2

class CancelOfferInteractor(
    eventBus: EventBus,
    offerApi: OfferApi,
    pChatStore: ChatP2PStore,
    chatStore: ChatMessageStore,
    userInfo: UserInfo
) : BaseOfferInteractor<CancelOfferInteractor.CancelOfferData, Any>(
    eventBus,
    offerApi,
    pChatStore,
    chatStore,
    userInfo
) {
    class CancelOfferData(
        val chat: DBChatMessage,
        val offerId: Long
    ) : AsyncInteractor.RequestData(
        "CancelOfferInteractor",
        "low_priority_processor",
        0,
        false
    )

    override fun onResult(result: Any) {
        val r = result as Result2<*>
        when (r) {
            is Result2.Success<*> -> r.data?.let {
                eventBus.events().offerCancelled.run {
                    data = it
                    post()
                }
            }
            is Result2.Error -> eventBus.events().offerCancelFailed.run {
                // Only the error code and message are forwarded; the third AuthResultData field is
                // left null.
                data = AuthResultData(r.errorCode, r.errorMsg, null)
                post()
            }
        }
    }

    override fun doWork(data: CancelOfferData): Any {
        return try {
            val chat = data.chat
            val shopId = chat.getShopId()
            val toUserId = chat.getToUserId()
            val offerId = data.offerId.toString()
            val itemId = data.chat.getItemId().toString()

            // A model id of zero or less is sent as null.
            val modelId = if (data.chat.getModelId() > 0) {
                data.chat.getModelId().toString()
            } else {
                null
            }

            // An entry point of zero or less is sent as 0, so -1 becomes 0.
            val entryPoint = if (data.chat.getEntryPoint() > 0) {
                data.chat.getEntryPoint()
            } else {
                0
            }

            val chatParams = AppUtil.getChatRequestParams(
                data.chat.getFromUserId(),
                data.chat.getToUserId(),
                data.chat.getType()
            )

            val req = OfferCancelRequest(shopId, itemId, offerId, toUserId, modelId, chatParams, entryPoint)
            // execute() is synchronous, so this call holds the worker until the reply or an
            // exception arrives.
            val response = offerApi.cancelOffer(req).execute()
            val result = response.body()
            // Success needs both a successful response and non-null data; a successful call
            // without data is treated as a failure and converted by toError.
            if (response.isSuccess() && result?.data != null) {
                Result2.Success(buildOfferMessage(data.chat, result.data))
            } else {
                // The local message is removed on every failure path, here and in the catch below.
                saveChat(data.chat)
                response.toError()
            }
        } catch (t: Exception) {
            AppLogger.d(t)
            saveChat(data.chat)
            // Exceptions are logged and returned as an error value rather than rethrown.
            return Result2.Error(t)
        }
    }
}
