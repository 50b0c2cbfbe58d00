package com.dalveren.app.domain.interactor.offer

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
 * The buyer's offers with one shop, as the offer list's first page saved them (fetched with a
 * forced refresh, key "0true"), each with its item as stored (a placeholder when it is not).
 * Posts them under SHOP_OFFER_HISTORY_LOADED.
 */
class GetShopOfferHistoryInteractor(
    eventBus: EventBus,
    private val offerListStore: OfferListStore,
    private val offerStore: OfferStore,
    private val productRepository: ProductRepository
) : AsyncInteractor<GetShopOfferHistoryInteractor.Params, GetShopOfferHistoryInteractor.Result>(eventBus) {

    class Params(val shopId: Int) : RequestData("GetShopOfferHistoryInteractor", "GetShopOfferHistoryInteractor")

    class Result(val shopId: Int, val offers: List<VMOfferHistory>)

    override fun doWork(data: Params): Result =
        Result(data.shopId, histories(offerListStore.offerListCache.get("0true"), data.shopId, offerStore, productRepository))

    companion object {
        /**
         * The stored offers of offerIds that are with shopId, each with its item as stored (a
         * placeholder when it is not).
         */
        fun histories(
            offerIds: List<Long>?,
            shopId: Int,
            offerStore: OfferStore,
            productRepository: ProductRepository
        ): List<VMOfferHistory> =
            offerStore.getOffers(offerIds ?: emptyList()).filter { it.shopId == shopId }.map { offer ->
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
                VMOfferHistory().apply {
                    this.offer = vmOffer
                    this.itemDetail = itemDetail
                }
            }
    }

    override fun onResult(result: Result) {
        eventBus.post("SHOP_OFFER_HISTORY_LOADED", EventBusMessage(result))
    }
}
