/*
 * Runs a paged customer search for a keyword and reports the outcome only through network-bus
 * events. doWork calls the search API synchronously and then posts one of three events. It posts
 * an error for an exception, a null reply or an unsuccessful reply, and empty for a successful
 * reply with no users. Otherwise it posts load, with the keyword paired to the converted users.
 * onResult does nothing, since the result type is Unit.
 */
package com.dalveren.app.ui.follow.search

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.UserBriefInfo
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.CustomerSearchApi
import com.dalveren.app.network.http.data.user.SearchMyCustomerResponse

class SearchUserInteractor(eventBus: com.dalveren.app.util.EventBus, val searchMyCustomerApi: CustomerSearchApi) :
    AsyncInteractor<SearchUserInteractor.SearchUserRequest, Unit>(eventBus) {

    override fun doWork(data: SearchUserRequest) {
        val response: SearchMyCustomerResponse?
        try {
            // execute() blocks the calling thread until the reply arrives, and body() can be null,
            // which the when below treats as an error.
            response = searchMyCustomerApi
                .searchMyCustomer(data.keyword, data.offset, data.limit, false)
                .execute()
                .body()
        } catch (e: Exception) {
            AppLogger.error(e)
            EventBus.post("SEARCH_USER_ERROR", EventBusMessage(), EventBus.Bus.NETWORK_BUS)
            // Returning here stops a failed call from also reaching the when below and posting a
            // second event.
            return
        }
        when {
            response != null && response.isSuccess -> {
                val searchUserList = response.user
                if (searchUserList.isNullOrEmpty()) {
                    EventBus.post("SEARCH_USER_EMPTY", EventBusMessage(), EventBus.Bus.NETWORK_BUS)
                } else {
                    val list = searchUserList.map {
                        val userBriefInfo = UserBriefInfo()
                        AppTools.fillUserBriefInfo(userBriefInfo, it)
                        // Every result carries the searched keyword, so searching "ann" tags each
                        // UserBriefInfo with "ann".
                        userBriefInfo.matchKeyword = data.keyword
                        userBriefInfo
                    }
                    // Pairing the keyword with the list lets a listener match the results to the
                    // query that produced them.
                    EventBus.post(
                        "SEARCH_USER_LOAD",
                        EventBusMessage(Pair(data.keyword, list)),
                        EventBus.Bus.NETWORK_BUS
                    )
                }
            }
            else -> EventBus.post("SEARCH_USER_ERROR", EventBusMessage(), EventBus.Bus.NETWORK_BUS)
        }
    }

    override fun onResult(result: Unit) {}

    class SearchUserRequest(
        val keyword: String,
        val offset: Int,
        val limit: Int
    ) :
        AsyncInteractor.RequestData(
            "SearchMyCustomerInteractor",
            "SearchMyCustomerInteractor",
            0,
            false
        )
}
