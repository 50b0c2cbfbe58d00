package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Reports a click on the icon fold button to the v2 tracker.
 */
public class IconFoldButtonClickEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter context;

    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String triggerMode;
    public final boolean hasIconPop;

    public IconFoldButtonClickEvent(MediaTrackReporter context,
        int businessId,
        String currentPage,
        String prePage,
        String creationId,
        String triggerMode,
        boolean hasIconPop) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
        this.hasIconPop = hasIconPop;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        // The flag is sent as an integer: true gives 1 and false gives 0.
        int hasIconPopValue = hasIconPop ? 1 : 0;
        HashMap map = com.android.tools.r8.a.C("event_name", "icon_fold_button_click", "creation_id", creationId);
        com.android.tools.r8.a.L0(map, "trigger_mode", triggerMode, hasIconPopValue, "has_icon_pop");
        map.put("current_page", currentPage);
        com.android.tools.r8.a.L0(map, "pre_page", prePage, businessId, "business_id");
        JsonObject event = com.android.tools.r8.a.i1(map, "tracker_version", "2.0", tracker, "event_name",
                "icon_fold_button_click");
        JsonObject params = new JsonObject();
        // A null creation id or trigger mode is sent as JSON null.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        // This is read back as an Integer because the map holds the converted int, not the
        // boolean.
        com.android.tools.r8.a.i0((Integer) map.get("has_icon_pop"), params, "has_icon_pop");
        JsonObject position = com.android.tools.r8.a.a1(event.asMap(), "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.a1(event.asMap(), "position", position);
        // businessId is an int, so this entry is a non-null Integer and is sent as a JSON number.
        com.android.tools.r8.a.i0((Integer) map.get("business_id"), meta, "business_id");
        event.add("meta", meta);
        SSZMediaTrackEventEntity entity = com.android.tools.r8.a.s1(event, "tracker_version",
                (String) map.get("tracker_version"), "video", "click");
        // The target type must be set on the entity before it is passed to report.
        entity.setTarget_type("icon_fold_button_click");
        TrackEventSender.send(event, entity);
    }
}
