/*
 * Startup task that sets up attribution and analytics when it runs. It starts AppsFlyer with IMEI
 * and Android ID collection turned off and registers a listener that writes conversion data into
 * the component's attribution store. It also asks Facebook for a deferred app link. It then sets
 * up resources, starts the app tracker and sets the Google Analytics local dispatch period, with
 * the last two both reading the component's setting config store.
 */
package com.dalveren.app.application.shopeetask

import com.appsflyer.AppsFlyerLib
import com.facebook.applinks.AppLinkData
import com.google.android.gms.analytics.GoogleAnalytics
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.TrackerInitializer
import com.dalveren.app.ui.common.CurrencyConstants
import java.math.BigDecimal

class AnalyticsInitTask(name: String, showLog: Boolean, app: ShopeeApplication) :
    BaseAppTask(name, showLog, app) {
    override fun execute(name: String) {
        val component = app.component
        val attributionStore = component.attributionStore

        // Register appsflyer conversion listener
        val service = AppsFlyerLib.getInstance()
        // The conversion listener argument is null here, and the listener is registered separately
        // once start has been called.
        service.init(
            "YOUR_APPSFLYER_DEV_KEY",
            null,
            app.applicationContext
        )
        // Both opt-outs are set before start is called.
        service.setCollectIMEI(false)
        service.setCollectAndroidID(false)
        service.start(app)

        // Set attribution data
        service.registerConversionListener(
            app.applicationContext,
            AttributionConversionListener(attributionStore)
        )
        AppLinkData.fetchDeferredAppLinkData(
            app.applicationContext,
            DeferredDeeplinkListener()
        )
        // Set goods currency multiplier
        CurrencyConstants.currencyMultiplier *= 1L
        CurrencyConstants.currencyMultiplierDecimal = CurrencyConstants.currencyMultiplierDecimal.multiply(BigDecimal(1))
        ShopeeApplication.setupResources(app.resources, component)
        // Cap the number of pooled keep-alive connections
        System.setProperty(
            "http.maxConnections",
            "15"
        )

        // Initialize tracker
        TrackerInitializer.initShopeeTracker(app, component.settingConfigStore())

        // set analytics dispatchPeriod from config
        val config = component.settingConfigStore()
        val analytics = GoogleAnalytics.getInstance(app)
        analytics.setLocalDispatchPeriod(config.gaLocalDispatchPeriod())
    }
}
