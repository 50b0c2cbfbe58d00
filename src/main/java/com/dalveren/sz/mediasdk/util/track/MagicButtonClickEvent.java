/*
 * Builds a "magic_button_click" event and passes it to TrackEventSender as a click. The
 * constructor only stores the reporter, four strings and an int popped flag. invoke stages the
 * values in a map. It then copies them into a JSON object: creation_id, magic_id and is_popped
 * under params, the page names under position, business_id under meta, and tracker_version "2.0"
 * at the top.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports a click on the magic button to the v2 tracker.
 */
public class MagicButtonClickEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter context;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;
    /**
     * Sent unchanged as the numeric params.is_popped; any int value is passed through, not just 0
     * and 1.
     */
    public final int isPopped;

    public MagicButtonClickEvent(MediaTrackReporter context,
        String businessId,
        String currentPage,
        String prePage,
        String creationId,
        String magicId,
        int isPopped) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
        this.isPopped = isPopped;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "magic_button_click");
        map.put("creation_id", creationId);
        map.put("magic_id", magicId);
        // The int is boxed to an Integer in the map, which is the type read back at the is_popped
        // key.
        map.put("is_popped", isPopped);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws a NullPointerException when trackerV2 is null, so nothing is sent.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "magic_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("magic_id", (String) map.get("magic_id"));
        // Writes is_popped as a number, with 0 used for a missing entry; for example isPopped 1
        // gives "is_popped":1.
        Integer popped = (Integer) map.get("is_popped");
        params.addProperty("is_popped", popped == null ? 0 : popped.intValue());
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Page type is left null and no target type is set; only the click operation is given.
        entity.setPage_type(null);
        entity.setOperation("click");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
