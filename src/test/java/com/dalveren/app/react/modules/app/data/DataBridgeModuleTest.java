package com.dalveren.app.react.modules.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's React package serves the data bridge: a page's read of a key reaches the data handler
 * that takes it, a write changes the store that a later read answers from, and a key no handler
 * takes is rejected.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBridgeModuleTest {

    private final List<Object> answers = new ArrayList<>();

    private final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
            new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                answers.add(method.getName() + ":" + args[0]);
                return null;
            });

    @Test
    public void pageReadsAndWritesThroughTheDataHandlers() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        DataBridgeModule bridge = null;
        for (NativeModule module : ReactApplication.get().createAppPackage().createNativeModules(context)) {
            if (module instanceof DataBridgeModule) {
                bridge = (DataBridgeModule) module;
            }
        }
        assertNotNull("the app's React package serves no data bridge", bridge);
        ShopeeApplication.get().component.getUnreadStore().setCartCount(3);

        bridge.getData("cartCount", null, promise);
        bridge.getData("firstLaunchVariant", null, promise);
        bridge.setData("setNotificationSoundToggle", "{\"toggleState\":false}", promise);
        boolean soundOn = ShopeeApplication.get().component.notificationSoundStore().getSoundEnabled();
        bridge.getData("noSuchKey", null, promise);
        bridge.getData("unreadChatAndFriendStatus", null, promise);
        bridge.setData("campaignNavBarTheme", "{\"fullStandardBgUrl\":\"f\",\"halfStandardBgUrl\":\"h\",\"color\":\"white\"}", promise);

        assertEquals(List.of("resolve:{\"count\":3}", "resolve:{\"variant\":1,\"isFirstLaunch\":true}", "resolve:{\"status\":1}", "reject:NO_HANDLER",
                "resolve:{\"unreadChatCount\":0,\"friendStatusEnabled\":false}",
                "resolve:{\"fullStandardBgUrl\":\"f\",\"halfStandardBgUrl\":\"h\",\"color\":\"white\"}"), answers);
        assertEquals(false, soundOn);
        assertEquals(1, ShopeeApplication.get().component.themeStore().getActionBarTheme().getThemeType());
    }
}
