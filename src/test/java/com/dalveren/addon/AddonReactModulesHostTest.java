package com.dalveren.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.dalveren.addon.logger.LoggerDelegate;
import com.dalveren.addon.logger.LoggerService;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.core.context.BaseContext;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The React host's package list serves the add-ons' modules over the components' handlers: the
 * cookie, logger, shake, device-fingerprint, QR code, share and notify modules answer a page's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AddonReactModulesHostTest {

    private final List<Object> answers = new ArrayList<>();
    private final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
            new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                if (method.getName().equals("resolve")) {
                    synchronized (answers) {
                        answers.add(args[0]);
                    }
                }
                return null;
            });

    /** Every module of the host's packages, by name, over a context whose front screen is given. */
    @SuppressWarnings("unchecked")
    private static Map<String, NativeModule> hostModules(ReactActivity_ front) throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        if (front != null) {
            context.onHostResume(front);
        }
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        Map<String, NativeModule> modules = new HashMap<>();
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            String name = reactPackage.getClass().getName();
            if (name.startsWith("com.dalveren.addon.") || name.endsWith(".ShopeeReactPackage")) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    modules.put(module.getName(), module);
                }
            }
        }
        return modules;
    }

    private JsonObject answer(int count) throws InterruptedException {
        for (int i = 0; i < 300 && answers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, answers.size());
        return JsonParser.parseString((String) answers.get(count - 1)).getAsJsonObject();
    }

    private static Object call(NativeModule module, String name, Object... args) throws Exception {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                return method.invoke(module, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @Test
    public void cookieSetByAPageIsReadBackForItsSite() throws Exception {
        NativeModule cookies = hostModules(null).get("GACookies");

        call(cookies, "setCookie", "https://shop.example/cart", "{\"cookieString\":\"lang=en; path=/\"}", promise);
        assertEquals(1, answer(1).get("status").getAsInt());
        call(cookies, "getCookies", "https://shop.example/", promise);
        assertEquals("en", answer(2).get("lang").getAsString());
    }

    @Test
    public void pageLogReachesTheLoggersDelegate() throws Exception {
        List<String> logged = new ArrayList<>();
        ShopeeApplication.get().component.getLoggerHandler().getProvider().setDelegate(new LoggerDelegate() {
            @Override public void logEvent(BaseContext context, boolean on, LoggerService.LoggerCallback callback) { }
            @Override public void logError(BaseContext context, Throwable error) { }
            @Override public void logMessage(BaseContext context, String message, Object data) {
                logged.add(message + " " + data);
            }
            @Override public void logMessageWithCallback(BaseContext context, String message, Object data,
                    LoggerService.LoggerSuccessCallback callback) { }
        });
        NativeModule logger = hostModules(null).get("GALogger");

        call(logger, "log", "{\"tag\":\"cart\",\"data\":{\"step\":1}}", promise);
        assertEquals(0, answer(1).get("error").getAsInt());
        call(logger, "log", "{\"data\":{\"step\":2}}", promise);
        assertEquals("Tag is required", answer(2).get("errorMessage").getAsString());
        assertEquals(List.of("cart {\"step\":1}"), logged);
    }

    @Test
    public void shakeDetectionRunsOnTheAccelerometerOfTheCallingScreen() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ReactActivity_ screen = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
        int tag = screen.getReactTag();
        NativeModule shake = hostModules(screen).get("GAShakeDetector");

        call(shake, "startShakeDetection", tag, "{}", promise);
        assertEquals(0, answer(1).get("error").getAsInt());
        call(shake, "stopShakeDetection", tag, "{}", promise);
        assertEquals(0, answer(2).get("error").getAsInt());
        call(shake, "stopShakeDetection", tag, "{}", promise);
        assertEquals(1, answer(3).get("error").getAsInt());
    }

    @Test
    public void blackboxIsAskedOnlyFromAScreen() throws Exception {
        call(hostModules(null).get("Zenbedex"), "getBlackbox", promise);
        assertEquals(1, answer(1).get("error").getAsInt());

        ReactActivity_ screen = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
        call(hostModules(screen).get("Zenbedex"), "getBlackbox", promise);
        JsonObject result = answer(2);
        assertEquals(0, result.get("error").getAsInt());
        assertTrue(result.toString(), result.get("data").getAsString().length() > 0);
    }

    @Test
    public void qrCodeOfAnUnreadableImageAnswersAnError() throws Exception {
        NativeModule qrCode = hostModules(null).get("GAQRCodeExtractor");
        assertNotNull(qrCode);

        call(qrCode, "extractQRCode", "{\"url\":\"file:///none/missing.png\"}", promise);
        JsonObject result = answer(1);
        assertEquals(1, result.get("error").getAsInt());
        assertTrue(result.toString(), result.toString().contains("missing.png"));
    }

    @Test
    public void sharingPanelOfTheCallingScreenOffersThePagesData() throws Exception {
        ReactActivity_ screen = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
        int tag = screen.getReactTag();
        NativeModule share = hostModules(screen).get("GAShare");

        call(share, "showSharingPanel", tag, "{\"title\":\"Share\",\"sharingData\":{\"url\":\"https://shop.example/i/1\"}}", promise);
        assertEquals(1, answer(1).get("status").getAsInt());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.example/i/1"));
        call(share, "shareData", tag, "{\"sharingAppID\":\"com.example.none\",\"sharingData\":{}}", promise);
        assertEquals(0, answer(2).get("status").getAsInt());
    }

    @Test
    public void notifyOfAPageReachesTheAppUnderItsType() throws Exception {
        NativeModule notify = hostModules(null).get("GANotify");
        List<Object> notified = new ArrayList<>();
        EventBusListener listener = message -> notified.add(message.data);
        EventBus.register("cartUpdated", listener, EventBus.BusType.UI_BUS);
        try {
            call(notify, "notify", "{\"notifyType\":\"cartUpdated\",\"count\":2}");
            call(notify, "notify", "{\"count\":3}");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.unregister("cartUpdated", listener, EventBus.BusType.UI_BUS);
        }
        assertEquals(List.of("{\"notifyType\":\"cartUpdated\",\"count\":2}"), notified);
    }
}
