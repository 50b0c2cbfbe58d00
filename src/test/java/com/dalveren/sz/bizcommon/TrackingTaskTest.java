package com.dalveren.sz.bizcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.bizcommon.tracking.TrackingProvider;
import com.dalveren.sz.bizcommon.tracking.TrackingTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingTaskTest {

    @After
    public void clearRegistry() {
        SdkHelper.moduleRegistry = null;
    }

    @Test
    public void definedKeyIsSentThroughTheRegistryTrackerAndUndefinedKeyIsNot() {
        final List<TrackingEvent> sent = new ArrayList<>();
        SdkModules.Builder builder = new SdkModules.Builder();
        builder.trackerModule = new ShopeeTrackerModule() {
            @Override
            public void logEvent(Object event) {
            }

            @Override
            public void logTrackingEvent(TrackingEvent event) {
                sent.add(event);
            }
        };
        SdkHelper.moduleRegistry = builder.build();

        final JsonObject definition = new JsonObject();
        definition.addProperty("operation", "click");
        definition.addProperty("page_type", "friends");
        definition.addProperty("target_type", "block_popup");
        TrackingProvider provider = new TrackingProvider(RuntimeEnvironment.getApplication(), "none.json") {
            @Override
            public synchronized JsonObject getDefinition(String key) {
                return "block".equals(key) ? definition : null;
            }
        };
        JsonObject data = new JsonObject();
        data.addProperty("from_source", "settings");

        new TrackingTask(provider, "block", data).run();
        new TrackingTask(provider, "unknown", data).run();

        assertEquals(1, sent.size());
        TrackingEvent event = sent.get(0);
        assertEquals("v3", event.type);
        assertEquals("click", event.info.operation);
        assertEquals("friends", event.info.page_type);
        assertEquals("block_popup", event.info.target_type);
        assertEquals("settings", event.info.data.get("from_source").getAsString());
        assertTrue(event.timestamp > 0);
    }
}
