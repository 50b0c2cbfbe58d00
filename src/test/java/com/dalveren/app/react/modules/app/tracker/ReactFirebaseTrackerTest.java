package com.dalveren.app.react.modules.app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.addon.firebasetracker.FirebaseTrackerPackage;
import com.dalveren.addon.firebasetracker.bridge.react.RNFirebaseTrackerModule;
import com.dalveren.app.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A React page's tracking call reaches Firebase Analytics as a screen view of its URL, through
 * the Firebase tracker module the React host serves; a call without a request tracks the URL
 * tracked last.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactFirebaseTrackerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aPageTrackingCallLogsAScreenViewOfItsUrl() throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        RNFirebaseTrackerModule module = null;
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof FirebaseTrackerPackage) {
                module = (RNFirebaseTrackerModule) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull("the React host serves no Firebase tracker module", module);

        module.trackEvent("{\"url\":\"rn/PRODUCT_PAGE\"}");
        module.trackEvent(null);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> views = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("screen_view")) {
                views.add(item.msg);
            }
        }
        assertEquals(2, views.size());
        for (String view : views) {
            assertEquals(true, view.contains("screen_name=rn/PRODUCT_PAGE"));
        }
    }
}
