package com.dalveren.app.ui.image;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.ui.image.tracking.MediaPreviewTracker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class VideoTrackerTest {
    private final List<Info> sent = new ArrayList<>();

    private final BiTrackerV3 tracker = new BiTrackerV3("chat", "chat_window") {
        @Override
        protected void send(Info info) {
            sent.add(info);
        }
    };

    @Test
    public void backClickIsSentForTheExpandedPreviewWithTheMessage() {
        new VideoBackTracker(new MediaPreviewTracker(tracker)).track("chat_window", 42L, true, 15);

        assertEquals(1, sent.size());
        JsonObject json = new Gson().toJsonTree(sent.get(0)).getAsJsonObject();
        assertEquals("click", json.get("operation").getAsString());
        assertEquals("back", json.get("target_type").getAsString());
        assertEquals("video_play_thumbnail_expand", json.get("page_section").getAsString());
        assertEquals("chat_window", json.get("page_type").getAsString());
        JsonObject data = json.getAsJsonObject("data");
        assertEquals(42L, data.get("message_id").getAsLong());
        assertEquals(15, data.get("video_original_duration").getAsInt());
    }
}
