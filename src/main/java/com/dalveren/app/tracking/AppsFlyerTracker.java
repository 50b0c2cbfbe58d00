/*
 * Forwards events to the AppsFlyer SDK, using the application instance as context, and lists the
 * event names AnalyticsManager must not send to it.
 */
package com.dalveren.app.tracking;

import com.appsflyer.AppsFlyerLib;
import com.dalveren.app.application.ShopeeApplication;

import java.util.Map;
import java.util.Set;

public class AppsFlyerTracker implements EventTracker {

    @Override
    public void logEvent2(String eventName, Map<String, Object> values) {
        AppsFlyerLib.getInstance().logEvent(ShopeeApplication.getInstance(), eventName, values);
    }

    @Override
    public Set<String> getExcludedEvents() {
        // A new set is built on every call, and AnalyticsManager asks for it once per tracker for
        // each event.
        String[] elements = new String[]{"Search", "ProductLike", "Checkout", "Share", "OfferMade", "OrderPaidByCC", "OfferAccepted", "OPPO_PRE_INSTALL", "UserSeach", "ProductComment", "ChatToOffer", "UserSearch", "AppOpened", "ProductView", "ViewListing", "ecommerce_purchase"};
        return kotlin.collections.ArraysKt.toSet(elements);
    }
}
