package com.dalveren.addon.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalveren.app.react.ReactApplication;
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
 * The app's React host serves the user-info add-on's module over the account provider the user
 * component registers: with no one signed in it answers a guest account.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoHostTest {

    @Test
    @SuppressWarnings("unchecked")
    public void hostServesTheSignedInAccount() throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        NativeModule module = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof UserInfoPackage) {
                module = reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull("the React host serves no user-info package", module);

        List<Object> answers = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });
        module.getClass().getMethod("isLoggedIn", Promise.class).invoke(module, promise);
        module.getClass().getMethod("getAccountInfo", String.class, Promise.class).invoke(module, null, promise);

        assertEquals("{\"error\":0,\"data\":{\"isLoggedIn\":false}}", answers.get(0));
        assertEquals("{\"error\":0,\"data\":{\"userid\":\"0\",\"accountType\":0,\"shopid\":\"0\"}}", answers.get(1));
    }
}
