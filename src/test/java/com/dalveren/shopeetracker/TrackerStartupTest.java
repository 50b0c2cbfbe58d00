package com.dalveren.shopeetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.manager.ExecutorsManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackerStartupTest {

    /** Building the tracker runs its launch steps: legacy event types leave the cache and the install event is tracked once. */
    @Test
    public void trackerStartDropsLegacyTypesAndTracksInstallOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The tracker lives as long as the process (an earlier test's start may have built it): it
        // is built again here, as the app's start builds it, over a cache holding a legacy event.
        drain();
        CacheManager.INSTANCE.remove(CacheManager.INSTANCE.load(6, 1000));
        CacheManager.INSTANCE.add(1, "{}");

        initTracker(app);
        drain();
        assertEquals(0, CacheManager.INSTANCE.count(1));
        assertEquals(1, CacheManager.INSTANCE.count(6));
        assertTrue(CacheManager.INSTANCE.load(6, 1).get(0).getData().contains("\"operation\":\"action_install\""));
        assertTrue(app.getSharedPreferences("TRACKER_INSTALL", Context.MODE_PRIVATE)
                .getBoolean("install_event_tracked", false));

        initTracker(app);
        drain();
        assertEquals(1, CacheManager.INSTANCE.count(6));
    }

    private static void initTracker(Context app) throws Exception {
        Field tracker = ShopeeTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        ShopeeTracker.initialize(new ShopeeTracker.Builder(app).addConfig("source", "android_app").setEnabled(true));
        ShopeeTracker.getInstance().setTrackingMetaFunction(com.dalveren.shopeetracker.bimodel.TrackingMeta::new);
    }

    /** Waits for the storage thread's launch steps and the two hops of a logged v3 event. */
    private static void drain() throws Exception {
        ExecutorsManager.INSTANCE.getRepositoryService().submit(() -> { }).get();
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
    }
}
