package com.dalveren.addon.mediabrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.addon.mediabrowser.bridge.react.RNMediaBrowserModule;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactPageScreenTest;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's React host serves the media browser module over the user's handler: a React screen
 * opens the image browser on a video, and the browser's answer (shown index, video state) comes
 * back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserHostTest {

    private final List<Object> answers = new ArrayList<>();
    private RNMediaBrowserModule module;

    @Test
    public void reactScreenOpensTheBrowserAndGetsItsAnswer() throws Exception {
        ShadowActivity.IntentForResult started = openVideo();

        module.onActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("index", 0).putExtra("isPlaying", true).putExtra("curTime", 5));
        assertEquals(1, answers.size());
        String answer = (String) answers.get(0);
        assertTrue(answer, answer.contains("\"curTime\":5") && answer.contains("\"isPlaying\":true") && answer.contains("\"code\":0"));
    }

    /** A browser closed without OK, as a tap on the picture does, still answers the screen. */
    @Test
    public void reactScreenLearnsTheBrowserClosedWithoutAResult() throws Exception {
        ShadowActivity.IntentForResult started = openVideo();

        module.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertTrue((String) answers.get(0), ((String) answers.get(0)).contains("\"code\":1"));
    }

    /** Opens the browser on a video from a React screen through the host's module; answers collects its replies. */
    @SuppressWarnings("unchecked")
    private ShadowActivity.IntentForResult openVideo() throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        ReactActivity_ activity = ReactPageScreenTest.openByRoute("/rn/@shopee-rn/live/LIVE_PLAYER");
        int tag = activity.getReactTag();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof MediaBrowserPackage) {
                module = (RNMediaBrowserModule) reactPackage.createNativeModules(context).get(0);
            }
        }
        assertNotNull("the React host serves no media browser package", module);
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(args[0]);
                    }
                    return null;
                });

        module.openMediaBrowser(tag, "{\"mediaList\":[{\"type\":1,\"imageUrl\":\"https://v.example/a.mp4\",\"duration\":12}],"
                + "\"currentIndex\":0,\"isMuted\":false}", promise);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageBrowserActivity_.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(false, started.intent.getBooleanExtra("isMuted", true));
        return started;
    }
}
