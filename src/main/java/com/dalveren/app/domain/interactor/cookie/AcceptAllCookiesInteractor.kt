/*
 * Accepts all cookies through the cookie store, using the configured cookie version or 0 when none
 * is set. The store's response is posted on acceptAllCookiesEvent for data event bus subscribers.
 */
package com.dalveren.app.domain.interactor.cookie

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.react.modules.app.data.ReactFeatureFlags
import com.dalveren.app.util.EventBus
import com.dalveren.cookiesmanager.CookieFacade

class AcceptAllCookiesInteractor constructor(
    private val dataEventBus: EventBus,
    private val rnConfigProvider: ReactFeatureFlags
) : BaseInteractor(dataEventBus) {

    override fun execute() {
        val cookieVersion = rnConfigProvider.cookieVersion ?: 0
        val cookiesResponse = CookieFacade.store.acceptAll(cookieVersion)

        dataEventBus.events.acceptAllCookiesEvent.apply {
            data = cookiesResponse
            post()
        }
    }

    override fun getName(): String {
        return "AcceptAllCookiesInteractor"
    }
}
