package com.dalveren.app.web;

import static org.junit.Assert.assertFalse;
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
 * A notice one web page sends through the notify add-on reaches the open web pages as an event of
 * its type; a page taken off the screen hears no more.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageEventsTest {

    @Test
    public void openPagesHearTheAppsEvents() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        activity.setContentView(tab);
        WebPageView page = tab.findViewById(R.id.webPageView);
        WebBridgeHost host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);

        host.sendMsg("{\"handlerName\":\"webNotify\",\"callbackId\":\"n1\",\"data\":{\"notifyType\":\"cartChanged\",\"count\":2}}");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"handlerName\":\"cartChanged\"") && script.contains("\"count\":2"));

        activity.setContentView(new android.view.View(activity));
        WebRegister.notifyEvent("didUpdateCurrentUser", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(page.getWebView()).getLastEvaluatedJavascript().contains("didUpdateCurrentUser"));
    }
}
