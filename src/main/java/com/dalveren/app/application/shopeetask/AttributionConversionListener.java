/*
 * Receives attribution callbacks from the AppsFlyer SDK. App-open attribution data is stored as
 * text in the given AttributionStore. On a first launch whose conversion data carries af_sub1,
 * that value becomes a deep-link query. If DeepLinkQueryParser accepts the query, it is kept in
 * the install receiver's static deepLinkQuery field and sent as data on the event bus's
 * deferredDeepLink event. Both failure callbacks do nothing.
 */
package com.dalveren.app.application.shopeetask;

import android.net.Uri;

import com.appsflyer.AppsFlyerConversionListener;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.modules.app.data.AttributionStore;
import com.dalveren.app.ui.home.handler.DeepLinkQueryParser;
import com.dalveren.app.util.IntentUtil;
import com.dalveren.app.util.ShopeeInstallReceiver;

import java.util.Map;

public class AttributionConversionListener implements AppsFlyerConversionListener {
    public final AttributionStore attributionStore;

    public AttributionConversionListener(AttributionStore attributionStore) {
        this.attributionStore = attributionStore;
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        // The store receives the map's toString form, such as {key=value, ...}, not structured
        // data.
        attributionStore.setAttributionData(attributionData.toString());
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> data) {
        if (data != null) {
            // A missing key counts as not first launch. parseBoolean accepts only "true", ignoring
            // case, so any other text gives false.
            boolean isFirstLaunch = data.containsKey("is_first_launch") ? Boolean.parseBoolean(data.get("is_first_launch").toString()) : false;

            if (isFirstLaunch && data.containsKey("af_sub1") && data.get("af_sub1") != null) {
                // The encoded af_sub1 value is wrapped in a placeholder URI, so getEncodedQuery
                // returns af_sub1=<encoded value>, the query form the parser checks.
                Uri uri = Uri.parse("deeplink://app?af_sub1=" + IntentUtil.encodeParam(data.get("af_sub1").toString()));
                // A null parse result means the query is not recognised, and nothing is stored or
                // sent.
                if (DeepLinkQueryParser.parse(uri.getEncodedQuery()) != null) {
                    ShopeeInstallReceiver.deepLinkQuery = uri.getEncodedQuery();
                    EventBusEvent event = ShopeeApplication.get().component.eventBus()
                            .getEvents()
                            .deferredDeepLink;
                    // The static field is set before send is called, so it already holds the new
                    // query when the event goes out.
                    event.data = uri.getEncodedQuery();
                    event.send();
                }
            }
        }
    }
}
