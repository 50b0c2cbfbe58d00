/*
 * Fetches offers by id from the server and caches them locally. fetchOffers submits a request with
 * no shop id. doWork converts the ids to strings, calls the API synchronously, maps each returned
 * offer into a DBOffer through OfferMapper and saves the batch to the offer store. On success
 * onResult posts offersLoaded with no payload, so listeners must read the store; errors post
 * nothing.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.network.tcp.AppUtil.isSuccess
import com.dalveren.app.apm.network.tcp.AppUtil.toError
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.database.orm.bean.chatP2P.DBOffer
import com.dalveren.app.domain.data.OfferMapper
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.OfferApi
import com.dalveren.app.network.http.data.offer.GetOfferByIdsRequest
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2

class GetOfferByIdsInteractor(
    eventBus: EventBus,
    @get:JvmName(name = "getOfferApi")
    val offerApi: OfferApi,
    var offerStore: OfferStore
) : AsyncInteractor<GetOfferByIdsInteractor.GetOfferByIdsData, Any>(eventBus) {

    fun fetchOffers(offerIds: List<Long>) {
        submit(GetOfferByIdsData(offerIds = offerIds))
    }

    /**
     * shopId defaults to null and fetchOffers never sets it; only a caller that submits this data
     * directly can pass one.
     */
    class GetOfferByIdsData(
        val shopId: Int? = null,
        val offerIds: List<Long>
    ) : AsyncInteractor.RequestData(
        "GetOfferByIdsInteractor",
        "GetOfferByIdsInteractor",
        0,
        false
    )

    override fun onResult(result: Any) {
        val r = result as Result2<*>
        when (r) {
            is Result2.Success<*> -> eventBus.events().offersLoaded.post()
            else -> {
            }
        }
    }

    override fun doWork(data: GetOfferByIdsData): Any {
        return try {
            val shopId = data.shopId
            val offerIds = data.offerIds

            val response = offerApi.getOffer(
                GetOfferByIdsRequest(
                    shopId = shopId,
                    offerIds = offerIds.map { it.toString() }
                )
            ).execute()

            if (response.isSuccess()) {
                // A null body, data or offer list is treated as an empty but successful reply.
                val offers = response.body()?.data?.offers ?: emptyList()
                val offerRecords = offers.map {
                    DBOffer().apply { OfferMapper.fillOffer(it, this) }
                }
                // The store is written only when there is something to save, but Success is
                // returned either way, so offersLoaded is posted even for an empty reply.
                if (offerRecords.isNotEmpty()) {
                    offerStore.saveOffers(offerRecords)
                }
                Result2.Success(Unit)
            } else {
                response.toError()
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            // The exception is logged and returned as an error value, which onResult ignores.
            return Result2.Error(e)
        }
    }
}
