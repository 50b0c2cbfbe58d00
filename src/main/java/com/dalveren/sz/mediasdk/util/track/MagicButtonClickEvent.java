package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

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
    public final int isPopped;

    /**
     * isPopped is an int, so the reported value is the number as given, not a boolean.
     */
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
        // Each key's value keeps its type in this raw map, so the casts below must match: magic_id
        // is a String and is_popped an Integer.
        HashMap map = com.android.tools.r8.a.C("event_name", "magic_button_click", "creation_id", creationId);
        com.android.tools.r8.a.L0(map, "magic_id", magicId, isPopped, "is_popped");
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "magic_button_click");
        JsonObject params = new JsonObject();
        // A null magic id or creation id is sent as JSON null.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("magic_id", (String) map.get("magic_id"));
        // A missing is_popped entry is sent as 0, which matches an explicit 0.
        Integer popped = (Integer) map.get("is_popped");
        params.addProperty("is_popped", popped == null ? 0 : popped.intValue());
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, com.android.tools.r8.a.s1(event, "tracker_version", (String) map.get("tracker_version"), null, "click"));
    }
}
