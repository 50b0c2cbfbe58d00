/*
 * Fetches cookies for the configured cookie version, or 0 when none is set, and posts the
 * response's data on getCookiesEvent. Only a RemoteSuccess whose data is non-null posts anything.
 * Any other result ends quietly, so listeners get no event on failure.
 */
package com.dalveren.app.domain.interactor.cookie

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.react.modules.app.data.ReactFeatureFlags
import com.dalveren.app.util.EventBus
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.cookiesmanager.remote.RemoteResult
import com.dalveren.cookiesmanager.remote.response.CookieResponse

class GetCookiesInteractor constructor(
    private val dataEventBus: EventBus,
    private val rnConfigProvider: ReactFeatureFlags
) : BaseInteractor(dataEventBus) {

    override fun execute() {
        val cookieVersion = rnConfigProvider.cookieVersion ?: 0
        val result: RemoteResult<CookieResponse> = CookieFacade.fetchCookies(cookieVersion, true)
        if (result is RemoteResult.RemoteSuccess) {
            // The outer data is the CookieResponse and the inner data is its payload, which may be
            // null.
            result.data.data?.let { cookieData ->
                dataEventBus.events.getCookiesEvent.apply {
                    data = cookieData
                    post()
                }
            }
        }
    }

    override fun getName(): String {
        return "GetCookiesInteractor"
    }
}
