package com.dalveren.app.ui.home.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ShopeeReactPackage;
import com.dalveren.app.ui.home.HomeActivity_;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the home screen hides and shows the bottom tab bar through the React host's tab bar
 * module; its promise resolves when the bar's slide has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabBarBridgeTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aPageHidesAndShowsTheTabBar() throws Exception {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class, main).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(activity);
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        NativeModule module = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof ShopeeReactPackage) {
                for (NativeModule candidate : reactPackage.createNativeModules(context)) {
                    if (candidate.getName().equals("GATabBar")) {
                        module = candidate;
                    }
                }
            }
        }
        assertNotNull("the React host serves no tab bar module", module);
        List<String> answers = new ArrayList<>();
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    answers.add(method.getName());
                    return null;
                });
        Method showOrHide = module.getClass().getMethod("showOrHideTabBar", String.class, Promise.class);
        View bar = activity.getView().getMBottomNavView();

        showOrHide.invoke(module, "{\"show\":false}", promise);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(List.of("resolve"), answers);

        showOrHide.invoke(module, "{\"show\":true}", promise);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(List.of("resolve", "resolve"), answers);
    }
}
