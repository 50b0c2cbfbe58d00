/*
 * Bridges the network event bus to CookiePresenter. The accept-all and reject-all completion
 * events both carry a RemoteResult of CookieResponse, and both go to the same onCookieResult
 * through an unchecked cast. Calls to register and unregister must be paired, and the UI hooks do
 * nothing.
 */
package com.dalveren.app.ui.cookie

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.cookiesmanager.remote.RemoteResult
import com.dalveren.cookiesmanager.remote.response.CookieResponse

class CookieEventSubscriber(val presenter: CookiePresenter) : EventBusHandle {
    /**
     * The listeners are fields, so unregister passes the very instances that register added.
     */
    private val acceptAllHandler = EventBusListener { message ->
        presenter.onCookieResult(message.data as RemoteResult<CookieResponse>)
    }
    private val rejectAllHandler = EventBusListener { message ->
        presenter.onCookieResult(message.data as RemoteResult<CookieResponse>)
    }

    override fun register() {
        EventBus.register(
            "COOKIE_PREFS_ACCEPT_ALL_COMPLETED",
            acceptAllHandler,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.register(
            "COOKIE_PREFS_REJECT_ALL_COMPLETED",
            rejectAllHandler,
            EventBus.BusType.NETWORK_BUS
        )
    }

    /**
     * Removes both handlers from NETWORK_BUS; after this, no result reaches the presenter.
     */
    override fun unregister() {
        EventBus.unregister(
            "COOKIE_PREFS_ACCEPT_ALL_COMPLETED",
            acceptAllHandler,
            EventBus.BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "COOKIE_PREFS_REJECT_ALL_COMPLETED",
            rejectAllHandler,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun registerUI() {}
    override fun unregisterUI(){}
}
