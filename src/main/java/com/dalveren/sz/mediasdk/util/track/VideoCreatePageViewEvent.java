/*
 * Builds a "video_create_page_view" event and sends it through TrackEventSender as a view. The
 * constructor only stores its inputs. invoke stages them in a map and writes creation_id and
 * tab_name under params, and the page names under position. meta holds a numeric business_id and a
 * string from_source, and tracker_version "2.0" sits at the top.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports a view of the video create page to the v2 tracker.
 */
public class VideoCreatePageViewEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter context;

    /**
     * An int, written as a JSON number in meta.business_id.
     */
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String tabName;
    /**
     * A String here, sent as meta.from_source every time, even when null.
     */
    public final String fromSource;

    public VideoCreatePageViewEvent(MediaTrackReporter context,
                                        int businessId,
                                        String currentPage,
                                        String prePage,
                                        String creationId,
                                        String tabName,
                                        String fromSource) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.tabName = tabName;
        this.fromSource = fromSource;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "video_create_page_view");
        map.put("creation_id", creationId);
        map.put("tab_name", tabName);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("from_source", fromSource);
        map.put("tracker_version", "2.0");
        // Throws a NullPointerException when trackerV2 is null, before any JSON is built.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "video_create_page_view");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("tab_name", (String) map.get("tab_name"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        // The map holds a boxed Integer under business_id, so the cast must stay Integer.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        meta.addProperty("from_source", (String) map.get("from_source"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // The view entity names page type "video_create_page" and target type
        // "video_create_page_view".
        entity.setPage_type("video_create_page");
        entity.setOperation("view");
        entity.setTarget_type("video_create_page_view");
        TrackEventSender.send(event, entity);
    }
}
