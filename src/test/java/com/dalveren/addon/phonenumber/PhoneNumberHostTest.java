package com.dalveren.addon.phonenumber;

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
 * The app's React host serves the phone-number module over the app component's phone number
 * handler: a Spanish mobile number typed without its country code comes back in international form.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberHostTest {

    @Test
    @SuppressWarnings("unchecked")
    public void hostFormatsAPhoneNumber() throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        NativeModule module = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof PhoneNumberPackage) {
                module = reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull("the React host serves no phone-number package", module);

        List<Object> answers = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });
        module.getClass().getMethod("formatPhoneNumber", String.class, Promise.class).invoke(module, " 612 34 56 78 ", promise);

        assertEquals("{\"phone_number\":\"(+34) 612 34 56 78\"}", answers.get(0));
    }
}
