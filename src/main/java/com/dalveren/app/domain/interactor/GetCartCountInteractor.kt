/*
 * Refreshes the cart item count in the background. doWork calls the cart API, stores
 * uniqueItemCount into MeCounter, and returns Success or Failure. onResult then notifies web pages
 * with a CartCountUpdate event, but only on Success. A response counts only if the HTTP call
 * succeeded, a body exists and its isSuccess flag is set. Anything else, including an exception,
 * yields Failure and leaves the counter unchanged.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.domain.interactor.base.AsyncInteractor
import com.dalveren.app.network.http.api.CartApi
import com.dalveren.app.util.EventBus
import com.dalveren.app.web.WebRegister
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.AppTools

class GetCartCountInteractor(
    eventBus: EventBus,
    private val meCounter: MeCounter,
    private val cartApi: CartApi
) : AsyncInteractor<GetCartCountInteractor.GetCartCountAction, GetCartCountInteractor.GetCartCountResult>(eventBus) {

    override fun doWork(data: GetCartCountAction): GetCartCountResult {
        return try {
            val response = cartApi.getCartCount().execute()
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null && responseBody.isSuccess) {
                with(meCounter) {
                    // The counter is written here during doWork, before onResult runs. data may
                    // be null, and its count is passed through safeInt.
                    this.setCartCount(AppTools.safeInt(responseBody.data?.uniqueItemCount))
                }

                GetCartCountResult.Success
            } else {
                GetCartCountResult.Failure
            }
        } catch (e: Exception) {
            AppLogger.error(e)
            GetCartCountResult.Failure
        }
    }

    override fun onResult(result: GetCartCountResult) {
        if (result is GetCartCountResult.Success) {
            // The event carries an empty payload. The new count is held only in MeCounter.
            WebRegister.notifyEvent("CartCountUpdate", "")
        }
    }

    /**
     * Both results are singletons, so a Failure carries no error code or message.
     */
    sealed class GetCartCountResult {
        object Success : GetCartCountResult()

        object Failure : GetCartCountResult()
    }

    class GetCartCountAction :
        AsyncInteractor.RequestData("GetCartCountInteractor", "GetCartCountInteractor", 0, false)
}
