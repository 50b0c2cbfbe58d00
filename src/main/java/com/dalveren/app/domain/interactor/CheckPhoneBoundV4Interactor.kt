/*
 * Asks the OTP API whether the account has a phone bound and posts the answer as a Boolean on
 * phoneBoundChecked.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.network.http.api.OtpApi
import com.dalveren.app.util.EventBus

class CheckPhoneBoundV4Interactor (dataEventBus: EventBus, private val otpV4Api: OtpApi):
    BaseInteractor(dataEventBus) {

    private val eventBus = dataEventBus

    override fun getName(): String {
        return "CheckPhoneBoundV4Interactor"
    }

    override fun execute() {
        try {
            val response = otpV4Api.checkPhoneBound().execute()
            val checkPhoneBound = response.body()
            // Nothing is posted when the HTTP call fails, the body is null or an exception is
            // thrown.
            if(response.isSuccessful && (checkPhoneBound != null)) {
                // A missing data object or a null phoneBound flag is posted as false.
                eventBus.events().phoneBoundChecked.data = checkPhoneBound?.data?.phoneBound==true
                eventBus.events().phoneBoundChecked.post()
            }
        } catch (e: Exception) {
        }
    }
}
