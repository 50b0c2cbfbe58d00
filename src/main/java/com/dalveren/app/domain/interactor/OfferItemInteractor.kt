package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.network.http.api.OfferApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.offer.OfferCancelRequest
import com.dalveren.app.network.http.data.offer.OfferReplyRequest
import com.dalveren.app.network.processors.data.AuthResultData
import com.dalveren.app.ui.chat2.popup.ChatOfferDetail
import com.dalveren.app.util.EventBus

/**
 * Answers an offer from the offer popup: status 2 accepts it and 3 rejects it (an offer reply),
 * 4 cancels it. The user named is the other side of the offer. On success the stored offer takes
 * the new status and is posted as P2P_OFFER_LOCAL_LOAD; on failure offerActionFailed is posted.
 */
class OfferItemInteractor(
    eventBus: EventBus,
    private val offerApi: OfferApi,
    private val offerStore: OfferStore
) : BaseInteractor(eventBus) {

    class Data(
        val entryPoint: Int,
        val itemId: Long,
        val shopId: Int,
        val toUserId: Int,
        val offerStatus: Int,
        val offerDetail: ChatOfferDetail
    ) : InteractorData()

    override fun getName(): String = "OfferItemInteractor"

    fun updateOfferStatus(
        entryPoint: Int,
        itemId: Long,
        shopId: Int,
        toUserId: Int,
        offerStatus: Int,
        offerDetail: ChatOfferDetail
    ) {
        submit(Data(entryPoint, itemId, shopId, toUserId, offerStatus, offerDetail))
    }

    override fun execute2(data: InteractorData?) {
        val request = data as Data
        val detail = request.offerDetail
        val body: BaseResponse? = try {
            if (request.offerStatus == OFFER_CANCELLED) {
                offerApi.cancelOffer(
                    OfferCancelRequest(
                        request.shopId,
                        request.itemId.toString(),
                        detail.offerId.toString(),
                        request.toUserId,
                        detail.modelId.toString(),
                        "",
                        request.entryPoint
                    )
                ).execute().body()
            } else {
                offerApi.replyOffer(
                    OfferReplyRequest(
                        request.toUserId,
                        request.shopId,
                        detail.offerId.toString(),
                        request.offerStatus == OFFER_ACCEPTED,
                        detail.price.toString(),
                        detail.quantity,
                        request.itemId.toString(),
                        detail.modelId.toString(),
                        request.entryPoint,
                        ""
                    )
                ).execute().body()
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
        if (body == null || !body.isSuccess) {
            eventBus.events().offerActionFailed.apply {
                this.data = AuthResultData(body?.errorCode, body?.errorMsg, null)
                post()
            }
            return
        }
        val offer = offerStore.getOffer(detail.offerId) ?: return
        offer.setOfferStatus(request.offerStatus)
        offerStore.saveOffers(listOf(offer))
        val vmOffer = VMOffer()
        VMOffer.map(offer, vmOffer)
        eventBus.post("P2P_OFFER_LOCAL_LOAD", EventBusMessage(vmOffer))
    }

    companion object {
        const val OFFER_ACCEPTED = 2
        const val OFFER_CANCELLED = 4
    }
}
