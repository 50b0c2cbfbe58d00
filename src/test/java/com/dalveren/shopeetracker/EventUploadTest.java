package com.dalveren.shopeetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.datapoint.model.DataPointModel;
import com.dalveren.shopeetracker.bimodel.TrackingMeta;
import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel;
import com.dalveren.shopeetracker.eventhandler.EventSender;
import com.dalveren.shopeetracker.manager.ExecutorsManager;
import com.dalveren.ubt.DefaultEventTracker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {

    /** A behaviour event is cached, then uploaded with the host's fields and dropped from the cache; a data point is cached as type 4, a realtime event as type 7. */
    @Test
    public void trackedEventIsCachedThenUploaded() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(200).setBody("{}"));
        server.start();
        try {
            // The events the app's own start (and earlier tests) cached leave before the tracker is
            // built again: its launch steps log the install event, which would start an upload of a
            // full cache.
            ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
            CacheManager.INSTANCE.remove(CacheManager.INSTANCE.load(6, 1000));
            // The app's start built its own tracker (initialize keeps the first): this one uploads
            // to the test's server instead.
            Field tracker = ShopeeTracker.class.getDeclaredField("instance");
            tracker.setAccessible(true);
            tracker.set(null, null);
            ShopeeTracker.initialize(new ShopeeTracker.Builder(RuntimeEnvironment.getApplication())
                    .addConfig("source", "android_app")
                    .setTrackingUrl(server.url("/v4/tr").toString())
                    .setEnabled(true));
            ShopeeTracker.getInstance().setTrackingMetaFunction(() -> {
                TrackingMeta meta = new TrackingMeta();
                meta.setLocale("ES");
                return meta;
            });
            // The install event leaves too, so the counts below are the test's (the launch steps run
            // on the tracker's storage thread).
            ExecutorsManager.INSTANCE.getRepositoryService().submit(() -> { }).get();
            ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
            ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
            CacheManager.INSTANCE.remove(CacheManager.INSTANCE.load(6, 1000));
            Map<String, Object> data = new HashMap<>();
            data.put("item", 7);
            new DefaultEventTracker().trackEvent("home", "banner", "item", "click", data);
            ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
            assertEquals(1, CacheManager.INSTANCE.count(6));

            assertEquals(0, EventSender.INSTANCE.send(6));
            assertEquals(1, CacheManager.INSTANCE.count(6));
            server.takeRequest(5, TimeUnit.SECONDS);

            assertEquals(1, EventSender.INSTANCE.send(6));
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            String body = request.getBody().readUtf8();
            assertEquals("/v4/tr", request.getPath());
            assertTrue(body, body.contains("\"source\":\"android_app\""));
            assertTrue(body, body.contains("\"operation\":\"click\""));
            assertTrue(body, body.contains("\"country\":\"ES\""));
            assertEquals(0, CacheManager.INSTANCE.count(6));

            // A data point tracked through the factory is cached as a type 4 event.
            DataPointModel point = new DataPointModel();
            point.setTopic("location_sync");
            TrackerFactory.getDataPoint().track(point);
            ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
            assertEquals(1, CacheManager.INSTANCE.count(4));
            assertTrue(CacheManager.INSTANCE.load(4, 1).get(0).getData().contains("\"topic\":\"location_sync\""));

            // A realtime view with its source ids (as the chat window tracks it) is cached as a
            // type 7 event and again as a behaviour event.
            CacheManager.INSTANCE.remove(CacheManager.INSTANCE.load(7, 1000));
            Map<String, Object> chat = new HashMap<>();
            chat.put("conversation_id", 9);
            TrackerFactory.getRealtimeTracker().viewWithIds("chat_list", "chat://list", "chat_window", "", "", chat);
            ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
            assertEquals(1, CacheManager.INSTANCE.count(7));
            String realtime = CacheManager.INSTANCE.load(7, 1).get(0).getData();
            assertTrue(realtime, realtime.contains("\"operation\":\"view\""));
            assertTrue(realtime, realtime.contains("\"page_type\":\"chat_window\""));
            assertTrue(realtime, realtime.contains("\"pub_id\":\"chat_list\""));
            assertTrue(realtime, realtime.contains("\"pub_context_id\":\"chat://list\""));
            assertEquals(1, CacheManager.INSTANCE.count(6));
            assertTrue(CacheManager.INSTANCE.load(6, 1).get(0).getData().contains("\"page_type\":\"chat_window\""));
        } finally {
            server.shutdown();
        }
    }

    /**
     * Behaviour events carry the user's path: a view after a click names the click as its source
     * and the view before as its parent; a view of a page already on the path is a step back.
     */
    @Test
    public void viewsCarryTheClickBeforeThemAndTheStepBack() throws Exception {
        Field tracker = ShopeeTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        ShopeeTracker.initialize(new ShopeeTracker.Builder(RuntimeEnvironment.getApplication()).setEnabled(true));
        ExecutorsManager.INSTANCE.getRepositoryService().submit(() -> { }).get();
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        CacheManager.INSTANCE.remove(CacheManager.INSTANCE.load(6, 1000));

        DefaultEventTracker events = new DefaultEventTracker();
        events.trackEvent("path_home", "", "", "view", new HashMap<>());
        events.trackEvent("path_home", "banner", "item", "click", new HashMap<>());
        events.trackEvent("path_product", "", "", "view", new HashMap<>());
        events.trackEvent("path_home", "", "", "view", new HashMap<>());
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();

        Map<String, JsonObject> tracked = new HashMap<>();
        for (CacheModel event : CacheManager.INSTANCE.load(6, 10)) {
            JsonObject json = JsonParser.parseString(event.getData()).getAsJsonObject();
            String name = json.get("operation").getAsString() + " " + json.get("page_type").getAsString();
            tracked.put(tracked.containsKey(name) ? name + " again" : name, json);
        }
        JsonObject home = tracked.get("view path_home");
        JsonObject click = tracked.get("click path_home");
        JsonObject product = tracked.get("view path_product");
        JsonObject back = tracked.get("view path_home again");
        assertEquals(click.get("v_id"), product.getAsJsonObject("pre_s").get("lc_id"));
        assertEquals("banner", product.getAsJsonObject("pre_s").get("page_section").getAsString());
        assertEquals(home.get("v_id"), product.get("lv_id"));
        assertFalse(product.get("is_back").getAsBoolean());
        assertTrue(back.get("is_back").getAsBoolean());
    }

    /** The factory's behaviour tracker takes the page first and the operation fourth, as its interface declares. */
    @Test
    public void factoryTrackerTakesThePageFirstAndTheOperationFourth() throws Exception {
        Field tracker = ShopeeTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        ShopeeTracker.initialize(new ShopeeTracker.Builder(RuntimeEnvironment.getApplication()).setEnabled(true));
        ExecutorsManager.INSTANCE.getRepositoryService().submit(() -> { }).get();
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        CacheManager.INSTANCE.remove(CacheManager.INSTANCE.load(6, 1000));

        TrackerFactory.getUbtTracker().trackEvent("product", "buy_bar", "buy_button", "click", new HashMap<>());
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();

        JsonObject event = JsonParser.parseString(CacheManager.INSTANCE.load(6, 1).get(0).getData()).getAsJsonObject();
        assertEquals("click", event.get("operation").getAsString());
        assertEquals("product", event.get("page_type").getAsString());
        assertEquals("buy_button", event.get("target_type").getAsString());
    }
}
