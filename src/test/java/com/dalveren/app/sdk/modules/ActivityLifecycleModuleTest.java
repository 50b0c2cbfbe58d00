package com.dalveren.app.sdk.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifeCycleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleModuleTest {

    @Test
    public void sdkLifecycleReachesTheManager() {
        LifeCycleManager manager = new LifeCycleManager(ShopeeApplication.get());
        ActivityLifecycleModule module = new ActivityLifecycleModule(manager);
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();

        module.onActivityStarted(first);
        module.onActivityResumed(first);
        module.onActivityStarted(second);
        module.onActivityResumed(second);
        assertSame(second, manager.currentActivity.get());
        assertEquals(2, manager.startedCount);

        // A pause of an activity no longer in front leaves the front one alone.
        module.onActivityPaused(first);
        assertSame(second, manager.currentActivity.get());
        module.onActivityPaused(second);
        assertNull(manager.currentActivity.get());

        module.onActivityStopped(first);
        module.onActivityStopped(second);
        module.onActivityStopped(second);
        assertEquals(0, manager.startedCount);
    }
}
