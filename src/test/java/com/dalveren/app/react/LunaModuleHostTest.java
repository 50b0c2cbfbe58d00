package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The React host's app package serves the Luna value module ("GALunaManager"): a page's key, a
 * JSON object, is looked up in the Luna library (no value has arrived here); a key that isn't
 * JSON is answered with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class LunaModuleHostTest {
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);
    private final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
            new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                if (method.getName().equals("resolve")) {
                    answers.add(args[0]);
                }
                return null;
            });

    @SuppressWarnings("unchecked")
    private static NativeModule hostModule(String name) throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof ShopeeReactPackage) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    if (module.getName().equals(name)) {
                        return module;
                    }
                }
            }
        }
        throw new AssertionError("no module " + name);
    }

    private int error() throws InterruptedException {
        Object answer = answers.poll(5, TimeUnit.SECONDS);
        return JsonParser.parseString((String) answer).getAsJsonObject().get("error").getAsInt();
    }

    @Test
    public void jsonKeyIsLookedUpAndOtherKeysAreRefused() throws Exception {
        NativeModule luna = hostModule("GALunaManager");
        Method getValue = luna.getClass().getMethod("getValue", String.class, Promise.class);

        getValue.invoke(luna, "{\"key\":\"banner_style\"}", promise);
        assertEquals(0, error());
        getValue.invoke(luna, "banner_style", promise);
        assertEquals(1, error());
    }
}
