package com.dalveren.shopeetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.manager.ExecutorsManager;

import com.dalveren.shopeetracker.bimodel.TrackingMeta;
import com.dalveren.shopeetracker.config.ConfigManager;
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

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
        // This test's own start may have built the tracker and tracked the install already.
        app.getSharedPreferences("TRACKER_INSTALL", Context.MODE_PRIVATE).edit().clear().commit();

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

    /**
     * Building the tracker fetches its config from the config url: each value is the entry for the
     * tracker's locale (else "default"), the behaviour events' strategy takes it, and the config is
     * kept for a start that can't fetch one.
     */
    @Test
    public void trackerStartAppliesTheFetchedConfigForItsLocale() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"globalPeriod\":30,\"ubtV4Strategy\":{"
                        + "\"ES\":{\"threshold\":25,\"uploadInterval\":30},"
                        + "\"default\":{\"threshold\":21,\"uploadInterval\":30}}}");
            }
        });
        server.start();
        try {
            Field tracker = ShopeeTracker.class.getDeclaredField("instance");
            tracker.setAccessible(true);
            tracker.set(null, null);
            ShopeeTracker.initialize(new ShopeeTracker.Builder(app).setEnabled(true)
                    .setConfigUrl(server.url("/track_config/config_v2.json").toString()));
            ShopeeTracker.getInstance().setTrackingMetaFunction(() -> {
                TrackingMeta meta = new TrackingMeta();
                meta.setLocale("ES");
                return meta;
            });
            // The start's own fetch (of the app's config host, which doesn't answer here) may still
            // be under way: the tracker asks again until its config came.
            for (int i = 0; i < 100 && EventTypeStrategyManager.dic.get(6).getThreshold() != 25; i++) {
                ConfigManager.INSTANCE.asyncRequestTrackerConfig();
                Thread.sleep(100);
            }
            assertEquals(25, EventTypeStrategyManager.dic.get(6).getThreshold());
            assertEquals(25, EventTypeStrategyManager.dic.get(2).getThreshold());
            assertTrue(app.getSharedPreferences("TRACKER_CONFIG", Context.MODE_PRIVATE)
                    .getString("TRACKER_CONFIG_KEY_V2", "").contains("\"threshold\":25"));
        } finally {
            server.shutdown();
        }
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
