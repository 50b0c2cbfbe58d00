/*
 * invoke fetches the static TrackEventSender.tracker and lets it add business params keyed by the
 * job id. It then adds job_id and index_number. It sends the event through TrackEventSender.send
 * with an entity whose page, section, operation and target are fixed strings.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.Objects;

/**
 * tracker: media_edit_music / music_tab, click on all_music
 */
public class MusicClickTracker implements MediaTrackReporter.TrackTask {

    public final String jobId;
    public final int indexNumber;

    public MusicClickTracker(MediaTrackReporter hub, String jobId, int indexNumber) {
        this.jobId = jobId;
        this.indexNumber = indexNumber;
    }

    @Override
    public void invoke() {
        // A null static tracker throws NullPointerException before any event is built.
        MediaEventTracker tracker = TrackEventSender.tracker;
        Objects.requireNonNull(tracker);
        JsonObject event = new JsonObject();
        // jobId serves both as the id passed to addBusinessParams and as the job_id property on
        // the next line.
        tracker.addBusinessParams(event, jobId);
        event.addProperty("job_id", jobId);
        event.addProperty("index_number", indexNumber);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_music");
        entity.setPage_section("music_tab");
        entity.setOperation("click");
        entity.setTarget_type("all_music");
        TrackEventSender.send(event, entity);
    }
}
