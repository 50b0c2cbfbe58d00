/*
 * Checks over HTTP whether a phone number is registered with WhatsApp and publishes the response
 * body on the whatsAppRegistrationStatus event.
 */
package com.dalveren.app.domain.interactor.otp

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusRequest
import com.dalveren.app.util.EventBus

class CheckWhatsAppRegistrationStatusInteractor constructor(
    private val dataEventBus: EventBus,
    private val api: OtpApi,
) : BaseInteractor(dataEventBus) {

    /**
     * Must be set before execute; if it is not, the access throws inside the try and the event is
     * posted with null.
     */
    lateinit var phone: String

    override fun getName(): String {
        return "CheckWhatsAppRegistrationStatusInteractor"
    }

    override fun execute() {
        try {
            val response = api.checkWhatsAppRegistrationStatus(CheckWhatsAppRegistrationStatusRequest(phone)).execute()
            // body() is null for a non-2xx response, so subscribers get null both then and on any
            // exception.
            dataEventBus.events.whatsAppRegistrationStatus.data = response.body()
            dataEventBus.events.whatsAppRegistrationStatus.post()
        } catch (e: Exception) {
            AppLogger.d(e)
            dataEventBus.events.whatsAppRegistrationStatus.data = null
            dataEventBus.events.whatsAppRegistrationStatus.post()
        }
    }
}
