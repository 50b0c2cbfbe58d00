package com.dalveren.sz.mediasdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.react.ReactApplication;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaSDKRNModule;
import com.dalveren.sz.mediasdk.bridge.internal.SSZMediaSdkPackage;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewState;
import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The React host serves the media SDK plug-in's module: a job made from a config the SDK can't
 * take is created all the same and answered "fail", it opens the media page from the current
 * screen, and a call without a job id is answered -2.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaSdkReactModuleTest {

    @Rule
    public final MediaPageRule hostModules = new MediaPageRule();

    @After
    public void letTheNextPageOpen() {
        // The media page is only asked for here, never created, so nothing leaves it.
        ViewState.canOpenPage = true;
    }

    @SuppressWarnings("unchecked")
    private static SSZMediaSDKRNModule module(ReactApplicationContext context) throws Exception {
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(ReactApplication.get().reactNativeHost)) {
            if (reactPackage instanceof SSZMediaSdkPackage) {
                for (NativeModule m : reactPackage.createNativeModules(context)) {
                    if (m instanceof SSZMediaSDKRNModule) {
                        return (SSZMediaSDKRNModule) m;
                    }
                }
            }
        }
        return null;
    }

    private static Promise into(List<JSONObject> answers) {
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[] {Promise.class}, (proxy, method, args) -> {
                    if (method.getName().equals("resolve")) {
                        answers.add(new JSONObject((String) args[0]));
                    }
                    return null;
                });
    }

    @Test
    public void jobsAreCreatedOpenedAndLetGo() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(screen);
        SSZMediaSDKRNModule module = module(context);
        assertNotNull("the React host serves no media SDK module", module);
        List<JSONObject> answers = new ArrayList<>();

        // Video mode 2 is none the camera has: the job stands, the answer is "fail" (-1) and the
        // rest of the config is left as sent.
        module.createMediaSDKJob("{\"jobConfig\":{\"cameraConfig\":{\"videoMode\":2},\"albumConfig\":{\"maxCount\":40}}}", into(answers));
        JSONObject created = answers.get(0);
        assertEquals(-1, created.getInt("code"));
        String jobId = created.getJSONObject("data").getString("jobId");
        assertEquals(40, SSZMediaManager.getInstance().getJob(jobId).getGlobalConfig().getAlbumConfig().getMaxCount());

        module.openMediaSDK("{\"jobId\":\"" + jobId + "\"}", into(answers));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SSZMediaActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, answers.size());

        module.openMediaSDK("{}", into(answers));
        assertEquals(-2, answers.get(1).getInt("code"));
        module.removeMediaSDKObserver("{\"jobId\":\"" + jobId + "\"}", into(answers));
        assertEquals(0, answers.get(2).getInt("code"));
    }
}
