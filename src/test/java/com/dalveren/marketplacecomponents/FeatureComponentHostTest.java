package com.dalveren.marketplacecomponents;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.marketplacecomponents.react.FeatureComponentModule;
import com.dalveren.marketplacecomponents.react.FeatureComponentPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app's React host serves the feature components' bridge over the app component's marketplace
 * component, which reads the components kept in the app's data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureComponentHostTest {

    @Test
    @SuppressWarnings("unchecked")
    public void bridgeReadsTheAppsStoredComponents() throws Exception {
        ReactNativeHost host = ReactApplication.get().reactNativeHost;
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        FeatureComponentPackage featurePackage = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
            if (reactPackage instanceof FeatureComponentPackage) {
                featurePackage = (FeatureComponentPackage) reactPackage;
            }
        }
        assertNotNull("the React host serves no feature component package", featurePackage);

        // A component kept without its React bundle.
        File stored = new File(RuntimeEnvironment.getApplication().getDataDir(), "feature_components/promo");
        assertTrue(stored.mkdirs());
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        FeatureComponentModule module =
                (FeatureComponentModule) featurePackage.getModule("FeatureComponentBridge", context);
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(2);
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });

        module.loadComponentBundles("{\"componentIds\":[\"promo\"]}", promise);
        String answer = (String) answers.poll(10, TimeUnit.SECONDS);
        assertNotNull(answer);
        assertTrue(answer, answer.contains("Missing RN bundle path for promo"));
    }
}
