/*
 * Asks the offer API for the offer counts of a list of users and merges each returned
 * user-to-count pair into the count map held by CustomerCountStore. The merged map is written to
 * the store's storage and also set as its cached value. requestOfferCounts wraps the ids in
 * CountParams and submits them, and doWork makes the call and returns a Result2. onResult posts
 * offerCountUpdated only when it is given a Result2.Success.
 */
package com.dalveren.app.domain.interactor.offer

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.apm.network.tcp.AppUtil.isSuccess
import com.dalveren.app.apm.network.tcp.AppUtil.toError
import com.dalveren.app.data.store.CustomerCountStore
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.OfferApi
import com.dalveren.app.network.http.data.offer.GetOfferCountRequest
import com.dalveren.app.network.http.data.offer.OfferCount
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.chatinterface.Result2

/**
 * Fetches the offer counts of the given users and merges them into the stored offer count map.
 */
class GetOfferCountInteractor(
    eventBus: EventBus,
    val offerApi: OfferApi,
    var customerTransCountStore: CustomerCountStore
) : AsyncInteractor<AsyncInteractor.RequestData, Any?>(eventBus) {

    override fun onResult(result: Any?) {
        if (result is Result2.Success<*>) {
            eventBus.events().offerCountUpdated.post()
        }
    }

    override fun doWork(data: RequestData): Any {
        // The cast sits outside the try, so a RequestData that is not CountParams throws instead
        // of becoming a Result2.Error.
        data as CountParams

        val userId = data.userId
        val userIds = data.userIds
        var result: Result2<*>

        try {
            val offerCountResponse =
                offerApi.getOfferCount(GetOfferCountRequest(userId, userIds)).execute()

            if (offerCountResponse.isSuccess()) {
                val offerCountList: List<OfferCount> =
                    offerCountResponse.body()?.data?.offerCounts ?: emptyList()
                // The merge starts from a copy of the current map, so counts of users missing from
                // the response are kept, and a returned user overwrites its old count; stored
                // {7:2, 9:1} with a response of user 9 count 4 gives {7:2, 9:4}.
                val offerCountMap = customerTransCountStore.offerCounts.value.toMutableMap()
                if (offerCountList.isNotEmpty()) {
                    offerCountList.forEach {
                        // Both key and value go through AppTools.toInt before they are put into
                        // the map.
                        offerCountMap.put(
                            AppTools.toInt(it.userId),
                            AppTools.toInt(it.count),
                        )
                    }
                }
                // Persist the merged map, then replace the in-memory copy.
                val offerCountStore = customerTransCountStore.offerCounts
                // This runs even when the response holds no counts, in which case the unchanged
                // copy is written back.
                offerCountStore.storage.set(offerCountMap)
                offerCountStore.cachedValue = offerCountMap
                // The success payload is Unit because onResult checks only the result type.
                result = Result2.Success(Unit)
            } else {
                // A non-success response is turned into the error that toError builds from it.
                result = offerCountResponse.toError()
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            result = Result2.Error(e)
        }

        return result
    }

    fun requestOfferCounts(userId: Int, userIds: List<Int>) {
        submit(CountParams(userId, userIds))
    }

    class CountParams(val userId: Int, val userIds: List<Int>) :
        RequestData("GetOfferCountInteractor", "GetOfferCountInteractor", 0, false)
}
