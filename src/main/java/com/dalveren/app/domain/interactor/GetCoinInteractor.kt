/*
 * Fetches the user's available coin amount with a synchronous API call and writes it as an int
 * onto the shared MeCounter. No event is posted, so other code sees the new value only by reading
 * coinCount.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools
import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.network.http.api.CoinApi
import com.dalveren.app.util.EventBus

class GetCoinInteractor(
    dataEventBus: EventBus,
    private val coinApi: CoinApi,
    private val meCounter: MeCounter,
) : BaseInteractor(dataEventBus) {

    override fun getName(): String {
        return "GetCoinInteractor"
    }

    override fun execute() {
        try {
            val response = coinApi.getCoin().execute()
            val coinDataResponse = response.body()
            // A failed HTTP status or an empty body leaves coinCount unchanged. It is overwritten
            // only on success.
            if (response.isSuccessful && coinDataResponse != null) {
                meCounter.coinCount = AppTools.asInt(coinDataResponse.getCoinData()?.getAvailableAmount())
            }
        } catch (e: Exception) {
            // Network and parsing failures are only logged, so the caller gets no failure signal
            // and the previous count stays.
            AppLogger.logException(e)
        }
    }
}
