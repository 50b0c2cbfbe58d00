package com.dalveren.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.MediaStore;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.home.web.WebTabView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.es.R;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.tools.AppTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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
        call("resetBrightness", "b2", "{}");
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        script = call("showToast", "t1", "{\"message\":\"saved\"}");
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(script, script.contains("\"responseId\":\"t1\"") && script.contains("\"status\":1"));
        script = call("googlePayAvailability", "p1", "{\"requestJson\":{\"apiVersion\":2}}");
        assertTrue(script, script.contains("\"responseId\":\"p1\"") && script.contains("\"isReadyToPay\":false"));
        // Google Pay is unavailable here: the payment ends unpaid, with the API's status.
        script = call("googlePayRequestPayment", "p2", "{\"requestJson\":{\"apiVersion\":2,\"transactionInfo\":"
                + "{\"totalPrice\":\"12.00\",\"currencyCode\":\"USD\"}}}");
        assertTrue(script, script.contains("\"responseId\":\"p2\"") && script.contains("\"status\":2")
                && script.contains("\"statusCode\":17"));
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

    /** Waits for the page to be sent the given part of a message and hands back that script. */
    private String sent(String part) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
            if (script != null && script.contains(part)) {
                return script;
            }
            Thread.sleep(10);
        }
        throw new AssertionError(part + " not sent to the page");
    }

    @Test
    public void detectorsThePageStartsSendItTheirEvents() throws Exception {
        openPage();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        String script = call("registerScreenshotDetection", "s1", "{}");
        assertTrue(script, script.contains("\"responseId\":\"s1\"") && script.contains("\"error\":0"));
        activity.getContentResolver().notifyChange(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL).buildUpon().appendPath("7").build(), null);
        assertTrue(sent("\"handlerName\":\"SCREENSHOT_EVENT\"").contains("\"message\":\"Success\""));
        script = call("unregisterScreenshotDetection", "s2", "{}");
        assertTrue(script, script.contains("\"responseId\":\"s2\"") && script.contains("\"error\":0"));

        script = call("startShakeDetection", "k1", "{}");
        assertTrue(script, script.contains("\"responseId\":\"k1\"") && script.contains("\"error\":0"));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {40f, 0f, 0f}).build());
        sent("\"handlerName\":\"SHAKE_EVENT\"");
        script = call("stopShakeDetection", "k2", "{}");
        assertTrue(script, script.contains("\"responseId\":\"k2\"") && script.contains("\"error\":0"));
        script = call("stopShakeDetection", "k3", "{}");
        assertTrue(script, script.contains("\"responseId\":\"k3\"") && script.contains("\"error\":1"));
    }

    @Test
    public void pageSharesNotifiesAndAsksTheScreensSheetAndBlackbox() throws Exception {
        openPage();

        String script = call("showSharingPanel", "p1", "{\"title\":\"Share\",\"sharingData\":{\"url\":\"https://shop.example/i/1\"}}");
        assertTrue(script, script.contains("\"responseId\":\"p1\"") && script.contains("\"status\":1"));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.example/i/1"));

        script = call("shareData", "p2", "{\"sharingAppID\":\"com.example.none\",\"sharingData\":{}}");
        assertTrue(script, script.contains("\"responseId\":\"p2\"") && script.contains("\"status\":0"));

        call("showActionSheet", "a1", "{\"title\":\"Sort\",\"items\":[\"Latest\",\"Price\"]}");
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sheet).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        script = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"responseId\":\"a1\"") && script.contains("\"selectedIndex\":1"));

        call("getZenbedexBlackbox", "z1", "{}");
        assertTrue(sent("\"responseId\":\"z1\"").contains("\"error\":0"));

        List<Object> notified = new ArrayList<>();
        EventBusListener listener = message -> notified.add(message.data);
        EventBus.register("cartUpdated", listener, EventBus.BusType.UI_BUS);
        try {
            call("webNotify", "w1", "{\"notifyType\":\"cartUpdated\",\"count\":2}");
            call("webNotify", "w2", "{\"count\":3}");
        } finally {
            EventBus.unregister("cartUpdated", listener, EventBus.BusType.UI_BUS);
        }
        assertEquals(List.of("{\"notifyType\":\"cartUpdated\",\"count\":2}"), notified);
    }
}
