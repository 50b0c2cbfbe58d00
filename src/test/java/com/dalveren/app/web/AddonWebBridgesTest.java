package com.dalveren.app.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
 * A web page of the home screen reaches the logger, installed-app checker and model downloader
 * add-ons' bridges, which the page's bridge host builds over the app's handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class AddonWebBridgesTest {

    @Test
    public void pageCallsReachTheAddonBridges() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        WebPageView page = tab.findViewById(R.id.webPageView);
        WebBridgeHost host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);

        host.sendMsg("{\"handlerName\":\"checkAppsInstalled\",\"callbackId\":\"i1\",\"data\":{\"packageNames\":[\""
                + app.getPackageName() + "\",\"com.example.none\"]}}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"i1\"") && script.contains("\"" + app.getPackageName() + "\":true")
                && script.contains("\"com.example.none\":false"));

        host.sendMsg("{\"handlerName\":\"log\",\"callbackId\":\"g1\",\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"g1\"") && script.contains("Tag is required"));

        host.sendMsg("{\"handlerName\":\"getModel\",\"callbackId\":\"m1\",\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"m1\"") && script.contains("\"status\":200"));
    }
}
