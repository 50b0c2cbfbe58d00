package com.dalveren.app.ui.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalveren.commonbase.CommonActivityCallbacks;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.core.servicerouter.data.CacheMode;
import com.dalveren.core.servicerouter.data.ServiceConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An app screen hands its lifecycle to the CommonActivityCallbacks registered with the service
 * router (the start registers one per screen). The test's callbacks are held weakly, which the
 * router reads before the start's provider, and go once the test is done.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCallbacksTest {

    private CommonActivityCallbacks callbacks;

    @Test
    public void appScreenReportsItsLifecycleToTheRegisteredCallbacks() {
        List<String> calls = new ArrayList<>();
        callbacks = new CommonActivityCallbacks() {
            @Override public void onCreate(Activity activity, Bundle savedInstanceState) { calls.add("create"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStart() { calls.add("start"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public Context attachBaseContext(Context context) { calls.add("attach"); return context; }
        };
        ServiceRouter.INSTANCE.register(new ServiceConfig(CommonActivityCallbacks.class, CacheMode.WEAK), () -> callbacks);
        Robolectric.buildActivity(BaseActivity3.class).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("attach", "create", "start", "resume", "pause", "stop", "destroy"), calls);
    }
}
