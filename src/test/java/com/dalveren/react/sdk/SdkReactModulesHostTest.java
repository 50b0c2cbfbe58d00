package com.dalveren.react.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.react.sdk.bridge.modules.app.event.EventSubscriberModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's React package serves the React SDK's event subscriber, status bar and device screen
 * modules; a page's subscription needs event names.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkReactModulesHostTest {

    @Test
    public void appPackageServesTheSdkModules() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Map<String, NativeModule> modules = new HashMap<>();
        for (NativeModule module : ReactApplication.get().createAppPackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
        assertTrue(modules.keySet().toString(), modules.containsKey("GAStatusBar") && modules.containsKey("GADeviceScreen"));

        List<Object> answers = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });
        EventSubscriberModule events = (EventSubscriberModule) modules.get("GAEventSubscriber");
        events.subscribe("{\"events\":[]}", promise);
        events.subscribe("{\"events\":[\"CART_UPDATED\"]}", promise);
        events.unsubscribe("{\"events\":[\"CART_UPDATED\"]}", promise);
        // A request that can't be read is answered with an error too.
        events.subscribe("{\"events\":\"CART_UPDATED\"}", promise);

        assertEquals(4, answers.size());
        assertEquals(1, JsonParser.parseString((String) answers.get(0)).getAsJsonObject().get("error").getAsInt());
        assertEquals(0, JsonParser.parseString((String) answers.get(1)).getAsJsonObject().get("error").getAsInt());
        assertEquals(0, JsonParser.parseString((String) answers.get(2)).getAsJsonObject().get("error").getAsInt());
        assertEquals(1, JsonParser.parseString((String) answers.get(3)).getAsJsonObject().get("error").getAsInt());
    }
}
