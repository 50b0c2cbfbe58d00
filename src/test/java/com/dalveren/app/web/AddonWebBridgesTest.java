package com.dalveren.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.es.R;
import com.ixtefen.android.appkit.tools.AppTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A web page of the home screen reaches the add-ons' bridges, which the page's bridge host builds
 * over the app's handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class AddonWebBridgesTest {

    private HomeActivity_ activity;
    private WebPageView page;
    private WebBridgeHost host;

    private void openPage() {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        page = tab.findViewById(R.id.webPageView);
        host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);
    }

    /** Sends one call of the page and hands back the script that answered it. */
    private String call(String handler, String callbackId, String data) {
        host.sendMsg("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"" + callbackId + "\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallsReachTheProvidersBridges() {
        openPage();
        String name = activity.getPackageName();

        String script = call("checkAppsInstalled", "i1", "{\"packageNames\":[\"" + name + "\",\"com.example.none\"]}");
        assertTrue(script, script.contains("\"responseId\":\"i1\"") && script.contains("\"" + name + "\":true")
                && script.contains("\"com.example.none\":false"));
        script = call("log", "g1", "{}");
        assertTrue(script, script.contains("\"responseId\":\"g1\"") && script.contains("Tag is required"));
        script = call("getModel", "m1", "{}");
        assertTrue(script, script.contains("\"responseId\":\"m1\"") && script.contains("\"status\":200"));
    }

    @Test
    public void pageCallsReachTheBridgesTheHostCreates() {
        AppTools.initialize();
        openPage();

        String script = call("getNetworkInfo", "n1", "{}");
        assertTrue(script, script.contains("\"responseId\":\"n1\"") && script.contains("\"error\":0"));
        call("setBrightness", "b1", "{\"brightness\":0.25}");
        assertEquals(0.25f, activity.getWindow().getAttributes().screenBrightness, 0f);
        script = call("showToast", "t1", "{\"message\":\"saved\"}");
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(script, script.contains("\"responseId\":\"t1\"") && script.contains("\"status\":1"));
        script = call("googlePayAvailability", "p1", "{\"requestJson\":{\"apiVersion\":2}}");
        assertTrue(script, script.contains("\"responseId\":\"p1\"") && script.contains("\"isReadyToPay\":false"));
    }

    @Test
    public void pageAsksTheUserInfoBridgesOfTheSignedInAccount() {
        openPage();
        String script = call("isLoggedIn", "u1", "{}");
        assertTrue(script, script.contains("\"responseId\":\"u1\"") && script.contains("\"isLoggedIn\":false"));

        UserInfo user = new UserInfo();
        user.userId = 5;
        user.hasPassword = true;
        LoginStore store = ShopeeApplication.get().appComponent.getLoginStore();
        store.userInfoPref.set(user);
        try {
            script = call("isLoggedIn", "u2", "{}");
            assertTrue(script, script.contains("\"responseId\":\"u2\"") && script.contains("\"isLoggedIn\":true"));
            script = call("hasPassword", "u3", "{}");
            assertTrue(script, script.contains("\"responseId\":\"u3\"") && script.contains("\"hasPassword\":1"));
        } finally {
            store.clear();
        }
    }
}
