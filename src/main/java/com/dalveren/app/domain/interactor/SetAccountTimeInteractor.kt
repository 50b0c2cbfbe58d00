/*
 * Sends a set-account-time request with the value true and then ends the PDPA flow.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.network.http.api.UserAccountApi
import com.dalveren.app.network.http.data.user.SetAccountTimeRequest
import com.dalveren.app.ui.auth2.PdpaHelper
import com.dalveren.app.util.EventBus

class SetAccountTimeInteractor(dataEventBus: EventBus, val pdpaConsentApi: UserAccountApi) : BaseInteractor(dataEventBus) {

    public override fun execute() {
        // The PDPA flow is finished whether or not the request succeeds
        try {
            pdpaConsentApi.setAccountTime(SetAccountTimeRequest(true)).execute()
            PdpaHelper.finishPdpaFlow()
        } catch (e: Exception) {
            PdpaHelper.finishPdpaFlow()
            // The flow is ended before the exception is logged. The response itself is never
            // inspected.
            AppLogger.logException(e)
        }

    }

    override fun getName(): String {
        return "SetAccountTimeInteractor"
    }
}
