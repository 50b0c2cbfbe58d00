/*
 * Checks a verification code before a phone number is unbound. The caller fills the four request
 * fields first. execute then encodes the phone through PhoneNumberHelper.encode, calls the unbind
 * API synchronously and always posts the result event.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.network.http.api.UnbindPhoneApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.unbindphone.CheckUnbindPhoneByVcodeRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.PhoneNumberHelper

class CheckUnbindPhoneByVcodeInteractor(
    dataEventBus: EventBus,
    private val api: UnbindPhoneApi
) : BaseInteractor(dataEventBus) {

    private val eventBus = dataEventBus

    /**
     * The request fields default to empty or zero and are read once per execute, so they must be
     * assigned before each run.
     */
    var countryCode : String = ""

    var phone : String = ""

    var vcode: String = ""

    var type: Int = 0

    override fun getName() = "CheckUnbindPhoneByVcodeInteractor"

    override fun execute() {
        var checkUnbindPhoneByVcodeResponse: BaseResponse? = null
        try {
            // A non-2xx reply, a 2xx reply with a null body and a thrown exception all leave the
            // value null.
            checkUnbindPhoneByVcodeResponse = CheckUnbindPhoneByVcodeRequest(countryCode, PhoneNumberHelper.encode(phone), vcode, type)
                .let { api.checkUnbindPhoneByVcode(it).execute() }.let { if (it.isSuccessful) it.body() else null }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        // The event is posted on every run with null standing for any failure. Listeners must
        // check for null and also the body's own status.
        eventBus.events().checkUnbindPhoneByVcodeResult.let {
            it.data = checkUnbindPhoneByVcodeResponse
            it.post()
        }
    }
}
