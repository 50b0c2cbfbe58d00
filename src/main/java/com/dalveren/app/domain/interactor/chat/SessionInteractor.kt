package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.OfferListStore
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.es.R
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.product.db.ItemDetail

/**
 * The buyer's offers with one shop that sit in the cart (the offer ids the cart orders saved), for
 * the buy list's offer rows: each row is the offer's item (a placeholder when the item is not
 * stored) carrying the offer. fetch reads them in the background and posts them under
 * BUY_OFFER_LIST_LOADED.
 */
class SessionInteractor(
    eventBus: EventBus,
    private val offerListStore: OfferListStore,
    private val offerStore: OfferStore,
    private val productRepository: ProductRepository
) : AsyncInteractor<SessionInteractor.Params, SessionInteractor.Result>(eventBus) {

    class Params(val shopId: Int) : RequestData("SessionInteractor", "SessionInteractor")

    class Result(val shopId: Int, val items: List<CplItemDetail>)

    fun fetch(shopId: Int) {
        submit(Params(shopId))
    }

    override fun doWork(data: Params): Result {
        val offerIds = offerListStore.offerInCartCache.get() ?: emptyList()
        val items = offerStore.getOffers(offerIds).filter { it.shopId == data.shopId }.map { offer ->
            val itemDetail = CplItemDetail()
            val item = productRepository.getItem(offer.itemId)
            if (item != null) {
                AppTools.mapItemDetail(item, productRepository.getModelsByItemId(item.id), itemDetail)
            } else {
                AppTools.mapItemDetail(
                    ItemDetail.create(offer.shopId, offer.itemId, R.string.sp_product_name_placeholder),
                    listOf(),
                    itemDetail
                )
            }
            val vmOffer = VMOffer()
            VMOffer.map(offer, vmOffer)
            itemDetail.offer = VMOfferHistory().apply {
                this.offer = vmOffer
                this.itemDetail = itemDetail
            }
            itemDetail
        }
        return Result(data.shopId, items)
    }

    override fun onResult(result: Result) {
        eventBus.post("BUY_OFFER_LIST_LOADED", EventBusMessage(result))
    }
}
