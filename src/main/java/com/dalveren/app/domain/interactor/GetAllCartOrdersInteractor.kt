/*
 * Fetches all cart orders for a user through the AsyncInteractor pattern. doWork turns the request
 * into a result and onResult posts cartOrdersUpdated only for Success. On success doWork collects
 * the positive offer ids from every shop order, stores the cart count in MeCounter and saves the
 * ids in the offer-in-cart cache. Empty covers every failure and leaves the counter and cache as
 * they were.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.store.OfferListStore
import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.CartApi
import com.dalveren.app.network.http.data.chat.GetAllCartOrdersRequest
import com.dalveren.app.util.EventBus

class GetAllCartOrdersInteractor(
    eventBus: EventBus,
    private val meCounter: MeCounter,
    private val idListStore: OfferListStore,
    private val cartApi: CartApi
) : AsyncInteractor<GetAllCartOrdersInteractor.CartOrdersRequest, GetAllCartOrdersInteractor.CartOrderResult>(eventBus) {

    fun getName() = "GetAllCartOrdersInteractor"

    override fun onResult(result: CartOrderResult) {
        if (result is CartOrderResult.Success) {
            eventBus.events().cartOrdersUpdated.post()
        }
    }

    override fun doWork(data: CartOrdersRequest): CartOrderResult {
        return try {
            val response = cartApi.getAllCartOrders(GetAllCartOrdersRequest(data.userId)).execute()
            response.body()?.let {
                // Success needs HTTP 2xx, a body reporting success and a non-null shopOrders list.
                // An empty list still passes and saves an empty id list along with the reported
                // count.
                if (response.isSuccessful && it.isSuccess() && it.data?.shopOrders != null) {
                    // Collect every positive offer id across all shop orders
                    val offerIds = mutableListOf<Long>()
                    it.data.shopOrders.forEach { shopOrder ->
                        shopOrder.itemInfos?.forEach { item ->
                            val offerId = AppTools.asLong(item.offerId)
                            // Duplicates are not removed, so an offer listed in two shop orders is
                            // saved twice.
                            if (offerId > 0) {
                                offerIds.add(offerId)
                            }
                        }
                    }

                    // The count comes from uniqueItemCount, not from offerIds.size, so the two
                    // values can differ.
                    meCounter.setCartCount(AppTools.asInt(it.data.uniqueItemCount))
                    idListStore.offerInCartCache.save(offerIds)

                    return CartOrderResult.Success

                }
            }
            // Reached when the body is null or any check fails; nothing is written in that case.
            return CartOrderResult.Empty
        } catch (e: Exception) {
            AppLogger.d(e)
            return CartOrderResult.Empty
        }
    }

    class CartOrdersRequest(val userId: Int) : AsyncInteractor.RequestData("GetAllCartOrdersInteractor", "GetAllCartOrdersInteractor", 0, false)

    /**
     * Success makes onResult post the update event, while Empty posts nothing.
     */
    sealed class CartOrderResult {
        object Success: CartOrderResult()

        object Empty: CartOrderResult()
    }
}
