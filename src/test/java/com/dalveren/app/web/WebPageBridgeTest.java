package com.dalveren.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.es.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home web tab's page: a call the page makes through its bridge reaches the web bridge module
 * of a plug-in the start loaded, and the module's answer goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeTest {

    @Test
    public void pageCallReachesPluginModuleAndAnswerReturns() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        WebPageView page = tab.findViewById(R.id.webPageView);

        WebBridgeHost host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);
        host.sendMsg("{\"handlerName\":\"removeMediaSDKObserver\",\"callbackId\":\"c1\",\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();

        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"c1\""));
    }

    @Test
    public void pageNavigateCallReachesAppModuleAndOpensRoute() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        WebPageView page = tab.findViewById(R.id.webPageView);
        shadowOf(activity).clearNextStartedActivities();

        WebBridgeHost host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);
        host.sendMsg("{\"handlerName\":\"navigateAppRL\",\"callbackId\":\"c2\",\"data\":{\"appRL\":\"rn/@shopee-rn/orders\",\"params\":{}}}");
        shadowOf(Looper.getMainLooper()).idle();

        // The home screen's navigator takes the route in place and hands it on as its redirect.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("rn/@shopee-rn/orders", started.getStringExtra("redirect"));
    }
}
