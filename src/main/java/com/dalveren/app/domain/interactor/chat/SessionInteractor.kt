package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.dalveren.app.data.store.OfferListStore
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.domain.interactor.offer.GetShopOfferHistoryInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.product.ProductRepository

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
        val histories = GetShopOfferHistoryInteractor.histories(
            offerListStore.offerInCartCache.get(), data.shopId, offerStore, productRepository)
        return Result(data.shopId, histories.map { history -> history.itemDetail.also { it.offer = history } })
    }

    override fun onResult(result: Result) {
        eventBus.post("BUY_OFFER_LIST_LOADED", EventBusMessage(result))
    }
}
