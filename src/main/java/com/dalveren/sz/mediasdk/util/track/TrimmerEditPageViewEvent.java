/*
 * Builds a "trimmer_edit_page_view" event and sends it through TrackEventSender as a view of the
 * trimmer edit page. The constructor only stores its inputs. invoke stages them in a map and
 * builds params, position and meta sections plus tracker_version "2.0". The int fromSource goes
 * into meta only when it is nonzero.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

/**
 * Reports a view of the trimmer edit page to the v2 tracker.
 */
public class TrimmerEditPageViewEvent implements MediaTrackReporter.TrackTask {
    public final MediaTrackReporter context;

    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * An int where 0 means no source; any other value is sent in meta.
     */
    public final int fromSource;

    public TrimmerEditPageViewEvent(MediaTrackReporter context,
        String businessId,
        String currentPage,
        String prePage,
        String creationId,
        int fromSource) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.fromSource = fromSource;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = context.trackerV2;
        HashMap map = new HashMap<>();
        map.put("event_name", "trimmer_edit_page_view");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        // This key is camelCase and is reused as the JSON key in meta, unlike the snake_case keys
        // elsewhere.
        map.put("fromSource", fromSource);
        map.put("tracker_version", "2.0");
        // Throws a NullPointerException when trackerV2 is null, before anything is built.
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "trimmer_edit_page_view");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        // the source is only reported when it is set
        if (((Integer) map.get("fromSource")).intValue() != 0) {
            meta.addProperty("fromSource", (Integer) map.get("fromSource"));
        }
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // The operation is "view" and no target type is set.
        entity.setPage_type("trimmer_edit_page");
        entity.setOperation("view");
        TrackEventSender.send(event, entity);
    }
}
