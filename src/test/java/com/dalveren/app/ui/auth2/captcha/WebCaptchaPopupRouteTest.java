package com.dalveren.app.ui.auth2.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.web.sdk.bridge.internal.WebBridge;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * WEB_CAPTCHA_POPUP, as the captcha launcher opens it, loads the captcha page for the scene and app
 * key in the popup; the page's result call goes out on the account bus (or, without the bus, back
 * to the opener) and closes the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCaptchaPopupRouteTest {

    @Before
    public void signIn() {
        ShopeeApplication.get().component.getUserInfo().userId = 7;
    }

    private static WebCaptchaPopupActivity open(boolean useEventBus) {
        JsonObject data = new JsonObject();
        data.addProperty("appKey", "User.APP");
        data.addProperty("scene", "login_otp");
        data.addProperty("isUseEventBus", useEventBus);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.get().component.navigator().navigateWithData(activity,
                NavigationPath.ofPath("/n/WEB_CAPTCHA_POPUP"), data);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebCaptchaPopupActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebCaptchaPopupActivity.class, intent).setup().get();
    }

    private static void pageSendsResult(WebCaptchaPopupActivity popup) {
        WebBridge bridge = (WebBridge) shadowOf(popup.webView).getJavascriptInterface(WebBridge.JS_NAME);
        bridge.sendMsg("{\"handlerName\":\"captchaResult\",\"callbackId\":\"c1\",\"data\":{\"token\":\"tk\"}}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultGoesOutOnTheAccountBus() {
        WebCaptchaPopupActivity popup = open(true);
        assertEquals("https://marketplace.example/verify/captcha/popup?__mobile__=1&scene=login_otp&app_key=User.APP",
                shadowOf(popup.webView).getLastLoadedUrl());

        List<Object> results = new ArrayList<>();
        EventBusListener listener = message -> results.add(message.data);
        EventBus.register(CaptchaWebBridge.RESULT_EVENT, listener, EventBus.BusType.NETWORK_BUS);
        try {
            pageSendsResult(popup);
        } finally {
            EventBus.unregister(CaptchaWebBridge.RESULT_EVENT, listener, EventBus.BusType.NETWORK_BUS);
        }
        assertEquals(1, results.size());
        assertEquals("tk", ((JsonObject) results.get(0)).get("token").getAsString());
        assertTrue(shadowOf(popup.webView).getLastEvaluatedJavascript().contains("\"responseId\":\"c1\""));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void withoutTheBusTheResultGoesBackToTheOpener() {
        WebCaptchaPopupActivity popup = open(false);
        pageSendsResult(popup);
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        JsonObject back = JsonParser.parseString(
                shadowOf(popup).getResultIntent().getStringExtra("PUSH_DATA_KEY")).getAsJsonObject();
        assertEquals("tk", back.get("token").getAsString());
        assertTrue(popup.isFinishing());
    }
}
