/*
 * Handles the deferred app link fetched by the Facebook SDK. When the link's target URI has a
 * query that DeepLinkQueryParser accepts, the encoded query is kept in the install receiver's
 * static deepLinkQuery field and sent on the deferredDeepLink event. A null link, a null URI or a
 * rejected query is dropped without any signal.
 */
package com.dalveren.app.application.shopeetask;

import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.handler.DeepLinkQueryParser;
import com.dalveren.app.util.ShopeeInstallReceiver;

public class DeferredDeeplinkListener implements AppLinkData.CompletionHandler {
    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        if (appLinkData != null) {
            Uri uri = appLinkData.getTargetUri();
            if (uri != null)
                if (DeepLinkQueryParser.parse(uri.getEncodedQuery()) != null) {
                    ShopeeInstallReceiver.deepLinkQuery = uri.getEncodedQuery();
                    EventBusEvent event = ShopeeApplication.get().component.eventBus()
                            .getEvents()
                            .deferredDeepLink;
                    event.data = uri.getEncodedQuery();
                    event.send();
                }
        }
    }
}
