/*
 * Reports a summary of one creation as a single "creation_basic_info" event. The summary covers
 * its template, music, voice effect, segment count, eight usage flags and media source. The
 * constructor stores the values. invoke puts them into a raw HashMap, autoboxing the ints, then
 * reads each one back with a cast that matches its type into the params object. Pages go under
 * position and the business id under meta. The event goes to TrackEventSender with an
 * "action_video" entity, and invoke requires host.trackerV2 to be non-null.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;
import java.util.Objects;

public class CreationBasicInfoTask implements MediaTrackReporter.TrackTask {
    /**
     * Source of trackerV2 for invoke. A null host throws NullPointerException before any event is
     * built.
     */
    public final MediaTrackReporter host;
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String templateId;
    public final String musicId;
    public final String voiceEffectId;
    /**
     * segCnt and the isUse* values are sent as JSON numbers exactly as passed. No range is
     * enforced, so a flag of 2 or -1 reaches the event unchanged.
     */
    public final int segCnt;
    public final int isUseBeautify;
    public final int isUseTimer;
    public final int isUseTrimmer;
    public final int isUseEditMagic;
    public final int isUseCameraMagic;
    public final int isUseText;
    public final int isUseSticker;
    public final int isUseSpeed;
    /**
     * mediaSource is a free String placed in params as-is; null becomes JSON null.
     */
    public final String mediaSource;

    public CreationBasicInfoTask(MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String templateId, String musicId, String voiceEffectId, int segCnt, int isUseBeautify, int isUseTimer, int isUseTrimmer, int isUseEditMagic, int isUseCameraMagic, int isUseText, int isUseSticker, int isUseSpeed, String mediaSource) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.templateId = templateId;
        this.musicId = musicId;
        this.voiceEffectId = voiceEffectId;
        this.segCnt = segCnt;
        this.isUseBeautify = isUseBeautify;
        this.isUseTimer = isUseTimer;
        this.isUseTrimmer = isUseTrimmer;
        this.isUseEditMagic = isUseEditMagic;
        this.isUseCameraMagic = isUseCameraMagic;
        this.isUseText = isUseText;
        this.isUseSticker = isUseSticker;
        this.isUseSpeed = isUseSpeed;
        this.mediaSource = mediaSource;
    }

    @Override
    public void invoke() {
        MusicEventTracker tracker = host.trackerV2;
        // The raw map holds Object values, so Strings and boxed Integers sit side by side and
        // every read below needs a cast.
        HashMap map = new HashMap<>();
        map.put("event_name", "creation_basic_info");
        map.put("creation_id", creationId);
        map.put("template_id", templateId);
        map.put("music_id", musicId);
        map.put("voice_effect_id", voiceEffectId);
        // Order here does not matter to the map, but each key must match the spelling used in the
        // reads below, or the read gives null.
        map.put("seg_cnt", segCnt);
        map.put("is_use_beautify", isUseBeautify);
        map.put("is_use_timer", isUseTimer);
        map.put("is_use_trimmer", isUseTrimmer);
        map.put("is_use_edit_magic", isUseEditMagic);
        map.put("is_use_camera_magic", isUseCameraMagic);
        map.put("is_use_text", isUseText);
        map.put("is_use_sticker", isUseSticker);
        map.put("is_use_speed", isUseSpeed);
        map.put("media_source", mediaSource);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        // "creation_basic_info" is repeated on the event object below, so keep both copies equal.
        map.put("tracker_version", "2.0");
        // Stops invoke with NullPointerException when trackerV2 is null, after the map is filled
        // and before the JSON is built.
        Objects.requireNonNull(tracker);
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        event.addProperty("event_name", "creation_basic_info");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        // Gson writes a null String here as JSON null, so the key is kept even when the id is
        // missing.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("template_id", (String) map.get("template_id"));
        params.addProperty("music_id", (String) map.get("music_id"));
        params.addProperty("voice_effect_id", (String) map.get("voice_effect_id"));
        // Each (Integer) cast pairs with an int field boxed into the map. The raw map hides types,
        // so casting one of these to String, or a String entry to Integer, would throw
        // ClassCastException at runtime. For example, segCnt 3 is stored as Integer 3 and written
        // as "seg_cnt": 3, a number rather than a string.
        params.addProperty("seg_cnt", (Integer) map.get("seg_cnt"));
        params.addProperty("is_use_beautify", (Integer) map.get("is_use_beautify"));
        params.addProperty("is_use_timer", (Integer) map.get("is_use_timer"));
        params.addProperty("is_use_trimmer", (Integer) map.get("is_use_trimmer"));
        params.addProperty("is_use_edit_magic", (Integer) map.get("is_use_edit_magic"));
        params.addProperty("is_use_camera_magic", (Integer) map.get("is_use_camera_magic"));
        params.addProperty("is_use_text", (Integer) map.get("is_use_text"));
        params.addProperty("is_use_sticker", (Integer) map.get("is_use_sticker"));
        params.addProperty("is_use_speed", (Integer) map.get("is_use_speed"));
        params.addProperty("media_source", (String) map.get("media_source"));
        event.add("params", params);
        com.google.gson.JsonObject position = new com.google.gson.JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        com.google.gson.JsonObject meta = new com.google.gson.JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        // The version comes from the map entry set above, so both places carry "2.0".
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(null);
        // Uses "action_video" rather than "click", the same as the speed and volume reports.
        entity.setOperation("action_video");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.send(event, entity);
    }
}
