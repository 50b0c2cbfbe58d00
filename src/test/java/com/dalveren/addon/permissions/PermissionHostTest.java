package com.dalveren.addon.permissions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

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
 * The app's React host serves the add-ons' packages over the app component's handlers: the
 * permission module checks permissions through the app's permission manager.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionHostTest {

    @Test
    @SuppressWarnings("unchecked")
    public void hostChecksPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactApplicationContext context = new ReactApplicationContext(app);
        NativeModule module = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof PermissionReactPackage) {
                module = reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull("the React host serves no permission package", module);

        List<Object> answers = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });
        module.getClass().getMethod("checkPermissions", String.class, Promise.class)
                .invoke(module, "{\"permissions\":[\"camera\",\"x\"]}", promise);

        String answer = (String) answers.get(0);
        assertTrue(answer, answer.contains("\"resultList\":[true,false]"));
        assertTrue(answer, answer.contains("\"authorizationStatuses\":[1,3]"));
    }
}
