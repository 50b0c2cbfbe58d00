/*
 * Loads one page of offers, either the user's own list or a sub-account seller's list. The offers
 * are saved as DBOffer rows, and the page's offer ids are recorded in a per-page cache.
 * requestOffers submits ListParams with no seller, and doWork fetches the page, maps each offer
 * through OfferMapper and saves the rows in OfferStore. doWork then stores the ids in
 * SubAccountIdStore when a seller is set, or in OfferListStore's offerListCache when it is not. A
 * success carries the ListParams back so onResult can post the matching loaded event with the page
 * number.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil.isSuccess
import com.dalveren.app.apm.network.tcp.AppUtil.toError
import com.dalveren.app.data.store.OfferListStore
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer
import com.dalveren.app.domain.data.OfferMapper
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.OfferApi
import com.dalveren.app.network.http.data.offer.GetOfferListRequest
import com.dalveren.app.ui.subaccount.data.store.SubAccountIdStore
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2

class GetOfferListInteractor(
    eventBus: EventBus,
    val offerApi: OfferApi,
    val offerStore: OfferStore,
    val idStore: dagger.Lazy<OfferListStore>,
    val saIdStore: dagger.Lazy<SubAccountIdStore>
) : AsyncInteractor<GetOfferListInteractor.ListParams, Any>(eventBus) {

    override fun onResult(result: Any) {
        if (result is Result2.Success<*>) {
            // The cast holds because doWork wraps the ListParams it was given in every Success it
            // returns.
            val params = result.data as ListParams
            // A set sellerId marks a sub-account list, so the page number goes to a different
            // event than for the user's own list.
            if (params.sellerId != null) {
                eventBus.events().subAccountOfferListLoaded.apply {
                    this.data = params.page
                    post()
                }
            } else {
                eventBus.events().offerListLoaded.apply {
                    this.data = params.page
                    post()
                }
            }
        }
    }

    override fun doWork(data: ListParams): Any {
        var result: Result2<*>

        try {
            val offerListResponse =
                offerApi
                    .getOfferList(
                        GetOfferListRequest(
                            data.sellerId,
                            data.page,
                            data.pageSize,
                            data.status,
                            data.forceRefresh,
                        ),
                    )
                    .execute()

            if (offerListResponse.isSuccess()) {
                val offerList = offerListResponse.body()?.data?.offers ?: emptyList()
                // results and offerIds are filled in the same loop, so the ids keep the order of
                // the response.
                val results = ArrayList<DBOffer>()
                val offerIds = ArrayList<Long>()
                offerList.forEach { offer ->
                    val dbOffer = DBOffer()
                    OfferMapper.fillOffer(offer, dbOffer)
                    results.add(dbOffer)
                    offerIds.add(dbOffer.getOfferId())
                }
                // An empty page still saves an empty list and records an empty id list for that
                // page.
                offerStore.saveOffers(results)
                if (data.sellerId != null) {
                    // sellerId is a val that was checked for null above, so it smart-casts to Int
                    // here.
                    saIdStore.get().saveOfferIds(data.sellerId, data.page, data.forceRefresh, offerIds)
                } else {
                    // The key joins page and forceRefresh as text: page 2 with forceRefresh true
                    // gives "2true", so forced and normal loads of the same page are cached apart.
                    idStore.get().offerListCache.put("${data.page}${data.forceRefresh}", offerIds)
                }
                result = Result2.Success(data)
            } else {
                result = offerListResponse.toError()
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            result = Result2.Error(e)
        }

        return result
    }

    fun requestOffers(page: Int, pageSize: Int, status: Int, forceRefresh: Boolean) {
        // This entry point always passes a null seller, so its results go to offerListCache and
        // offerListLoaded.
        submit(ListParams(null, page, pageSize, status, forceRefresh))
    }

    class ListParams(
        val sellerId: Int? = null,
        val page: Int,
        val pageSize: Int,
        val status: Int,
        val forceRefresh: Boolean
    ) : RequestData("GetOfferListInteractor", "GetOfferListInteractor", 0, false)
}
