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
import com.dalveren.app.network.http.api.OfferApi
import com.dalveren.app.network.http.data.offer.MakeOfferRequest
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.tracking.AnalyticsManager
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2

/**
 * Sends a new offer from a chat message. On success it tracks the offer and posts the built offer
 * message; on failure it posts offerActionFailed.
 */
class MakeOfferInteractor(
    eventBus: EventBus,
    offerApi: OfferApi,
    pChatStore: ChatP2PStore,
    chatStore: ChatMessageStore,
    userInfo: UserInfo,
    val tracker: AnalyticsManager
) : BaseOfferInteractor(eventBus, offerApi, pChatStore, chatStore, userInfo) {

    override fun onResult(result: Any?) {
        if (result is Result2.Success<*>) {
            // A null message skips both tracking and the update event.
            val chatOfferMessage = result.data as ChatOfferMessage?
            if (chatOfferMessage != null) {
                // The currency code is fixed at "EUR" whatever the shop.
                tracker.trackOfferMade(
                    chatOfferMessage.itemId,
                    "EUR",
                    AppUtil.formatAmount(chatOfferMessage.price),
                    chatOfferMessage.quantity,
                    chatOfferMessage.shopId,
                )
                eventBus.events().offerMessageUpdated.apply {
                    this.data = result.data
                    post()
                }
            }
        } else if (result is Result2.Error) {
            eventBus.events().offerActionFailed.apply {
                this.data = AuthResultData(result.errorCode, result.errorMsg, null)
                post()
            }
        }
    }

    override fun doWork(data: RequestData?): Any {
        data as MakeParams

        var result: Result2<*>

        try {
            val chatParams =
                AppUtil.getChatRequestParams(data.chat.getRequestId(), data.chat.getMessageId(), data.chat.getType())
            val messageId = data.chat.getMessageId()
            // A non-positive modify time is sent as 0, e.g. -5 becomes 0.
            val modifyTime = if (data.chat.getModifyTime() > 0) data.chat.getModifyTime() else 0
            val toId = data.chat.getToId()
            val threadId = data.chat.getThreadId().toString()
            val fromId = data.chat.getFromId().toString()
            val shopId = data.shopId
            // The item id travels as the deal id, and the price as the decimal string of the Long.
            val dealId = data.itemId.toString()
            val price = data.price.toString()

            val offerResponse =
                offerApi
                    .makeOffer(
                        MakeOfferRequest(
                            toId,
                            threadId,
                            fromId,
                            shopId,
                            dealId,
                            chatParams,
                            messageId,
                            modifyTime,
                            price,
                        ),
                    )
                    .execute()

            val chatMsgData = offerResponse.body()?.data
            // A success status with no data in the body is still treated as a failure.
            if (offerResponse.isSuccess() && chatMsgData != null) {
                result =
                    Result2.Success(
                        buildOfferMessage(data.chat, chatMsgData, true),
                    )
            } else {
                // saveChat runs on both the error-response and the exception path, so the outgoing
                // message is handled the same either way.
                saveChat(data.chat)
                result = offerResponse.toError()
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            saveChat(data.chat)
            result = Result2.Error(e)
        }

        return result
    }

    class MakeParams(
        val shopId: Int,
        val itemId: Long,
        val chat: DBChatMessage,
        val price: Long
    ) : RequestData("MakeOfferInteractor", "low_priority_processor", 0, false)
}
