/*
 * Native side of the navigateAppRL bridge call. It opens an app route from the page and passes
 * results of screens opened under request code 1021 back to the page. onBridgeCalled reads an
 * optional animation flag from the params and hands the route to the navigator. onActivityResult
 * leaves alone results that carry navigator path or animation extras and gives the rest to the
 * application's activity result handler. Then, unless the activity is an EventListener2, it
 * delivers the returned string to the page's onNavigationResult.
 */
package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.webview.WebViewHost;
import com.dalveren.app.util.NavigatorWrapper;
import com.dalveren.app.web.bridge.BridgeModule;
import com.dalveren.app.web.protocol.NavigateAppRL;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.navigator.interfaces.EventListener2;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.modules.ui.navigator.options.NavigationAnimation;

@SuppressWarnings({"unused", "deprecation"})
public class NavigateModule2 extends BridgeModule {

    // Must be set before a call arrives. A null navigator throws in onBridgeCalled, and the bus
    // listener then answers fail(-1).
    public NavigatorWrapper navigator;

    public NavigateModule2(Context context) {
        super(context);
        // The module ends up registered twice: as a plain bridge module by the base constructor,
        // and as the navigate module here.
        registry.registerNavigateModule(this);
    }

    @Override
    public String getModuleName() {
        return "navigateAppRL";
    }

    @Override
    public void init() {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == 1021) {
            // Results that carry navigator path or animation extras are left to the navigator
            boolean isShopeeNavigatorRequest = false;
            // Reading parcelable extras can throw. A failure is logged and the result is treated
            // as not belonging to the navigator.
            try {
                Parcelable path = null;
                Parcelable animation = null;
                if (data != null) {
                    path = data.getParcelableExtra("NAVIGATION_PATH_INTENT_KEY");
                }
                if (data != null) {
                    animation = data.getParcelableExtra("ANIMATION_INTENT_KEY");
                }
                if (path instanceof NavigationPath ||
                        animation instanceof NavigationAnimation) {
                    isShopeeNavigatorRequest = true;
                }
            } catch (Throwable e) {
                AppLogger.logException(e);
            }
            if (isShopeeNavigatorRequest) {
                return;
            }

            // The app-wide handler sees every 1021 result the navigator did not claim, and sees it
            // before the page does.
            ShopeeApplication.get().appComponent.activityResultHandler().onActivityResult(activity, requestCode, resultCode, data);

            if (!(activity instanceof EventListener2) && data != null) {
                // "popData" wins over "PUSH_DATA_KEY"; with neither present, the page gets
                // JsonHolder.emptyJson.
                String payload = data.getStringExtra("popData");
                if (payload != null) {
                    if (webView != null) {
                        webView.onNavigationResult(payload);
                    }
                } else {
                    if (webView != null) {
                        webView.onNavigationResult(data
                                .hasExtra("PUSH_DATA_KEY") ?
                                data.getStringExtra("PUSH_DATA_KEY") :
                                JsonHolder.emptyJson);
                    }
                }
            }
        }
    }

    @Override
    public void onBridgeCalled(Object request) {
        // Without an activity the call is dropped, and no reply is sent from here.
        if (activity != null) {
            NavigateAppRL req = (NavigateAppRL) request;

            JsonObject rawParams = req.getParams();
            if (rawParams != null && activity instanceof WebViewHost) {
                try {
                    // A missing or non-numeric __anim__ throws and is ignored, which keeps the
                    // default animation. Only the value 3 turns on the custom one.
                    int animation = rawParams.get("__anim__").getAsInt();
                    if (animation == 3) {
                        ((WebViewHost) activity).setCustomAnimation(true);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            // rawParams may be null here.
            navigator.navigate(req.getAppRL(), rawParams, false);
        }
    }
}
