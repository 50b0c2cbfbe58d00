/*
 * Sends the user's PDPA consent choice and, after the request returns, runs
 * SetAccountTimeInteractor, which ends the PDPA flow.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.network.http.api.UserAccountApi
import com.dalveren.app.network.http.data.user.SetPdpaConsentRequest
import com.dalveren.app.ui.auth2.PdpaHelper
import com.dalveren.app.util.EventBus

class SetPdpaInteractor(
    dataEventBus: EventBus,
    private val pdpaConsentApi: UserAccountApi,
    private val setAccountTimeInteractor: SetAccountTimeInteractor
) : BaseInteractor(dataEventBus) {

    /**
     * Set this before execute; if it is left unset, the request sends false.
     */
    var consentGiven = false

    public override fun execute() {
        try {
            pdpaConsentApi.setPdpaConsent(SetPdpaConsentRequest(consentGiven)).execute()
            AppLogger.debug("Sending ConsentRequest: $consentGiven")

            // This is reached only if the consent request did not throw; otherwise the catch ends
            // the flow directly and skips the account-time request.
            setAccountTimeInteractor.run()
        } catch (e: Exception) {
            PdpaHelper.finishPdpaFlow()
            AppLogger.logException(e)
        }
    }

    override fun getName(): String {
        return "SetPdpaInteractor"
    }
}
