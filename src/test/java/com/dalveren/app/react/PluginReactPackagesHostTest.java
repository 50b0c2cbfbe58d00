package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalveren.friends.bridge.rn.ContactManagerPackage;
import com.dalveren.friends.bridge.rn.FriendsToggleModule;
import com.dalveren.friends.status.service.FriendStatusHandler;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's React host serves the packages of the plug-ins the start loaded: the friends
 * plug-in's toggle module answers the friends status the plug-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginReactPackagesHostTest {

    @Test
    @SuppressWarnings("unchecked")
    public void hostServesThePluginsPackages() throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        FriendsToggleModule module = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof ContactManagerPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if (m instanceof FriendsToggleModule) {
                        module = (FriendsToggleModule) m;
                    }
                }
            }
        }
        assertNotNull("the React host serves no friends plug-in package", module);

        List<Object> answers = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });
        FriendStatusHandler.INSTANCE.setFriendStatus(true);
        module.getFriendsEnableStatus(promise);
        // The switch is process-wide: later tests read it off again.
        FriendStatusHandler.INSTANCE.setFriendStatus(false);

        assertEquals(List.of(true), answers);
    }
}
