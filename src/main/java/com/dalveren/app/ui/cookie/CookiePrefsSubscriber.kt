package com.dalveren.app.ui.cookie

import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.cookiesmanager.remote.response.CookieResponse

/**
 * Receives the cookie fetch result on the network bus. Only register and unregister act here; the
 * UI hooks are empty.
 */
class CookiePrefsSubscriber(val presenter: CookieDialogManager) : EventBusHandle {
    private val prefsHandler = EventBusListener { message ->
        presenter.run {
            (message.data as CookieResponse.CookieData?)?.run {
                // A null payload does nothing. The dialog is shown only when success is true, but
                // the returned prefs are applied either way. Any Throwable goes to RxJavaPlugins.onError and never
                // leaves the bus handler. If showing fails, the prefs are not applied.
                try {
                    if (success == true) showCookieDialog()
                    applyCookiePrefs(ShopeeApplication.get(), cookies)
                } catch (ex: Throwable) {
                    io.reactivex.plugins.RxJavaPlugins.onError(ex)
                }
            }
        }
    }

    override fun register() {
        EventBus.register(
            "COOKIE_PREFS_GET_COMPLETED",
            prefsHandler,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun unregister() {
        EventBus.unregister(
            "COOKIE_PREFS_GET_COMPLETED",
            prefsHandler,
            EventBus.BusType.NETWORK_BUS
        )
    }

    override fun registerUI() {}
    override fun unregisterUI(){}
}
