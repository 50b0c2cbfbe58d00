package com.dalveren.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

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
import org.robolectric.shadows.ShadowActivity;

/**
 * The home web tab's page: a call the page makes through its bridge reaches the web bridge module
 * of a plug-in the start loaded, or one of the app's own bridge modules, and the module acts.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeTest {

    private Activity activity;

    /** Opens the home screen's web tab and hands the page's call to its bridge. */
    private WebPageView call(String message) {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        WebTabView tab = new WebTabView(activity, "web", "https://shop.example/page");
        tab.onShow();
        WebPageView page = tab.findViewById(R.id.webPageView);
        shadowOf(activity).clearNextStartedActivities();

        WebBridgeHost host = (WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME);
        host.sendMsg(message);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void pageCallReachesPluginModuleAndAnswerReturns() {
        WebPageView page = call("{\"handlerName\":\"removeMediaSDKObserver\",\"callbackId\":\"c1\",\"data\":{}}");

        String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"c1\""));
    }

    @Test
    public void pageNavigateCallReachesAppModuleAndOpensRoute() {
        call("{\"handlerName\":\"navigateAppRL\",\"callbackId\":\"c2\",\"data\":{\"appRL\":\"rn/ORDERS\",\"params\":{}}}");

        // The home screen's navigator takes the route in place and hands it on as its redirect.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("rn/ORDERS", started.getStringExtra("redirect"));
    }

    @Test
    public void pageCameraCallReachesAppModuleAndOpensCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call("{\"handlerName\":\"openICCamera\",\"callbackId\":\"c3\",\"data\":{\"cropRatio\":1.5}}");

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(5263, camera.requestCode);
    }
}
