package com.dalveren.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.web.processor.HomeSectionIndexProcessor;
import com.dalveren.es.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The home web tab's page: a call the page makes through its bridge reaches the web bridge module
 * of a plug-in the start loaded, or one of the app's own bridge modules, and the module acts; a
 * notice of the page reaches the web processor the start registered under its name.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeTest {

    private ActivityController<HomeActivity_> home;
    private Activity activity;

    /** Opens the home screen's web tab and hands the page's call to its bridge. */
    private WebPageView call(String message) {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        home = Robolectric.buildActivity(HomeActivity_.class, main).setup();
        activity = home.get();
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
        call("{\"handlerName\":\"navigateAppRL\",\"callbackId\":\"c2\",\"data\":{\"appRL\":\"n/DEVICE_INFO\",\"params\":{}}}");

        // The home screen's navigator takes the route in place and opens the route's screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pageNoticeReachesItsWebProcessor() {
        try {
            call("{\"handlerName\":\"homeSectionIndex\",\"data\":{\"dailyDiscoverIndex\":4,\"cutlineIndex\":9}}");

            assertEquals(4, HomeSectionIndexProcessor.mDailyDiscoverIndex);
            assertEquals(9, HomeSectionIndexProcessor.mCutlineIndex);
        } finally {
            HomeSectionIndexProcessor.mDailyDiscoverIndex = -1;
            HomeSectionIndexProcessor.mCutlineIndex = -1;
        }
    }

    @Test
    public void pageCameraCallReachesAppModuleAndOpensCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call("{\"handlerName\":\"openICCamera\",\"callbackId\":\"c3\",\"data\":{\"cropRatio\":1.5}}");

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(5263, camera.requestCode);
    }

    @Test
    public void cameraPictureResultReachesPage() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebPageView page = call("{\"handlerName\":\"openICCamera\",\"callbackId\":\"c4\",\"data\":{}}");
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();

        // The camera hands back its picture to the home screen, which passes it to the page's module.
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, picture);

        // The picture is encoded off the main thread, then answered to the page's call.
        String script = "";
        for (int i = 0; i < 100 && !script.contains("data:image/jpeg;base64,"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            script = String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript());
        }
        assertTrue(script, script.contains("\"responseId\":\"c4\"") && script.contains("data:image/jpeg;base64,"));
    }

    @Test
    public void pageModulesStopListeningOnceHomeIsGone() {
        String navigate = "{\"handlerName\":\"navigateAppRL\",\"callbackId\":\"c5\",\"data\":{\"appRL\":\"rn/ORDERS\",\"params\":{}}}";
        WebPageView page = call(navigate);
        home.pause().stop().destroy();
        shadowOf(activity).clearNextStartedActivities();

        ((WebBridgeHost) shadowOf(page.getWebView()).getJavascriptInterface(WebBridgeHost.JS_NAME)).sendMsg(navigate);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
