/*
 * Fetches the user's PDPA consent setting and reports the result on the appkit network bus, not on
 * the app EventBus. PDPA_GET_SUCCESS carries the response body. PDPA_GET_FAILED carries a new
 * GetPdpaConsentResponse that holds only an error code and a message.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.UserAccountApi
import com.dalveren.app.network.http.data.user.GetPdpaConsentResponse
import com.dalveren.app.util.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusMessage
import com.ixtefen.android.appkit.logging.AppLogger

class GetPdpaSettingInteractor(
    dataEventBus: EventBus,
    private val pdpaConsentApi: UserAccountApi
) : BaseInteractor(dataEventBus) {

    override fun getName(): String = "GetPdpaSettingInteractor"

    override fun execute() {
        val bus = com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
        try {
            val response = pdpaConsentApi.pdpaConsent.execute()
            val responseBody = response.body()

            if (response.isSuccessful && responseBody != null && responseBody.isSuccess) {
                com.ixtefen.android.appkit.eventbus.EventBus.post("PDPA_GET_SUCCESS", EventBusMessage(responseBody), bus)
            } else {
                val errorResponse = GetPdpaConsentResponse(null)
                // On an HTTP error or a missing body the code falls back to -1. When a body has
                // isSuccess false, the server's own code and message are copied.
                errorResponse.errorCode = responseBody?.errorCode ?: -1
                errorResponse.errorMsg = responseBody?.errorMsg
                com.ixtefen.android.appkit.eventbus.EventBus.post("PDPA_GET_FAILED", EventBusMessage(errorResponse), bus)
            }
            // Runs only after one of the posts above, and is skipped if anything before it throws.
            AppLogger.info("Get ConsentRequest: ${response.body()}")
        } catch (e: Exception) {
            // An exception posts the same failure key as a server error, with no code (read as -1)
            // and a null message.
            val errorResponse = GetPdpaConsentResponse(null)
            errorResponse.errorCode = -1
            errorResponse.errorMsg = null
            com.ixtefen.android.appkit.eventbus.EventBus.post("PDPA_GET_FAILED", EventBusMessage(errorResponse), bus)
            AppLogger.error(e)
        }
    }
}
