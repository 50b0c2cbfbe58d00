/*
 * Sends a new offer on an item to its shop as a chat message. submitOffer builds a pending offer
 * DBChatMessage, saves it in ChatMessageStore and then submits MakeParams. doWork posts the offer
 * through OfferApi and, on success, returns buildOfferMessage's result. On failure or on an
 * exception, doWork hands the local message to saveChat and returns an error. onResult then tracks
 * the offer and posts offerMessageUpdated, or posts offerActionFailed with the error code and
 * message.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.IdHelper
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.apm.network.tcp.AppUtil.isSuccess
import com.dalveren.app.apm.network.tcp.AppUtil.toError
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.network.BBRequestId
import com.dalveren.app.network.http.api.OfferApi
import com.dalveren.app.network.http.data.offer.MakeOfferRequest
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.tracking.AnalyticsManager
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.protocol.shop.ChatOfferInfo

class MakeOfferInteractor(
    eventBus: EventBus,
    offerApi: OfferApi,
    pChatStore: ChatP2PStore,
    chatStore: ChatMessageStore,
    userInfo: UserInfo,
    val tracker: AnalyticsManager
) : BaseOfferInteractor<MakeOfferInteractor.MakeParams, Any>(eventBus, offerApi, pChatStore, chatStore, userInfo) {

    /**
     * Sends an offer for the item from the offer sheet: the offer goes to the user of the chat
     * held with the item's shop, as a pending offer message of that chat, whose content carries
     * the price, quantity and item. Without such a chat no offer is sent and offerActionFailed is
     * posted.
     */
    fun submitOffer(
        chatId: Long,
        itemId: Long,
        modelId: Long,
        shopId: Int,
        source: Int,
        price: Long,
        buyCount: Int,
        entryPoint: Int,
        offerId: Long,
        itemDetail: CplItemDetail
    ) {
        // The chat is looked up by the item detail's shopId, not by the shopId argument.
        val shopChat = pChatStore.getChatByShopId(itemDetail.shopId)
        if (shopChat == null) {
            eventBus.events().offerActionFailed.apply {
                // With no shop chat, the failure event carries code -1 and no message.
                this.data = AuthResultData(-1, null, null)
                post()
            }
            return
        }
        val chat = DBChatMessage().apply {
            // Each offer message gets a fresh request id from BBRequestId.
            setRequestId(BBRequestId().asString())
            // A chatId is used only when it is positive; for example, chatId 0 with a shop chat
            // pChatId of 55 gives 55.
            setChatId(if (chatId > 0) chatId else shopChat.pChatId)
            setFromUserId(userInfo.userId)
            // The recipient is the shop chat's user, and doWork later reads it back as toId.
            setToUserId(shopChat.userId)
            setShopId(shopId)
            setItemId(itemId)
            setModelId(modelId)
            setType(3)
            // The offer's price and quantity, and the item as the caller gives it (the picked
            // model's name and prices when the item holds that model, else the item's), which the
            // offer message shows.
            val model = itemDetail.getVariation(modelId)
            // imageUrl takes the text before the first comma, so "a.jpg,b.jpg" gives "a.jpg". A
            // string with no comma is kept whole, and null images give null.
            setContent(
                ChatOfferInfo.Builder().offerid(offerId).offerStatus(1).price(price).quantity(buyCount)
                    .currency(itemDetail.currency).itemName(itemDetail.itemName).modelName(model?.name)
                    .imageUrl(itemDetail.images?.substringBefore(','))
                    .originalPrice(model?.price ?: itemDetail.price)
                    .priceBeforeDiscount(model?.promotionPrice ?: itemDetail.priceBeforeDiscount)
                    .build().toByteArray()
            )
            setEntryPoint(entryPoint)
            setTimestamp(IdHelper.currentTime())
            setStatus(1)
        }
        // The message is saved before the request is submitted, so it is stored locally even if
        // the request later fails.
        chatStore.save(chat)
        // MakeParams carries the saved message, so doWork reads the sender, recipient, type and
        // entry point from it.
        submit(MakeParams(shopId, itemId, chat, price, modelId, buyCount, offerId))
    }

    override fun onResult(result: Any) {
        if (result is Result2.Success<*>) {
            // A success with null data neither tracks nor posts anything.
            val chatOfferMessage = result.data as ChatOfferMessage?
            if (chatOfferMessage != null) {
                // The tracked currency is the fixed "EUR", while the price goes through
                // AppUtil.formatAmount.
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
                // The failure event takes its code and message from the Result2.Error.
                this.data = AuthResultData(result.errorCode, result.errorMsg, null)
                post()
            }
        }
    }

    override fun doWork(data: MakeParams): Any {
        var result: Result2<*>

        try {
            // toId is used twice: as the recipient in the chat params and as its own request
            // field.
            val toId = data.chat.getToUserId()
            val shopId = data.shopId
            // The item id and the price travel as the decimal strings of the Longs.
            val itemId = data.itemId.toString()
            val price = data.price.toString()

            val offerResponse =
                offerApi
                    .makeOffer(
                        MakeOfferRequest(
                            shopId,
                            itemId,
                            data.modelId.toString(),
                            data.buyCount,
                            price,
                            AppUtil.getChatRequestParams(data.chat.getFromUserId(), toId, data.chat.getType()),
                            toId,
                            data.chat.getEntryPoint(),
                            data.offerId.toString(),
                        ),
                    )
                    .execute()

            val chatMsgData = offerResponse.body()?.data
            // Success needs both a success response and a non-null data body, so a success
            // response without data takes the failure path.
            if (offerResponse.isSuccess() && chatMsgData != null) {
                // buildOfferMessage gets true here, while ReplyOfferInteractor calls it without
                // this flag.
                result =
                    Result2.Success(
                        buildOfferMessage(data.chat, chatMsgData, true),
                    )
            } else {
                saveChat(data.chat)
                result = offerResponse.toError()
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            // A thrown exception also hands the local message to saveChat, as a failed response
            // does.
            saveChat(data.chat)
            result = Result2.Error(e)
        }

        return result
    }

    /**
     * These params run under the "low_priority_processor" name, whereas the count and list params
     * use their class name.
     */
    class MakeParams(
        val shopId: Int,
        val itemId: Long,
        val chat: DBChatMessage,
        val price: Long,
        val modelId: Long,
        val buyCount: Int,
        val offerId: Long
    ) : RequestData("MakeOfferInteractor", "low_priority_processor", 0, false)
}
