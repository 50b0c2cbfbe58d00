/*
 * Builds analytics events for media-creation screens: the video library, music playback and
 * trimming, cover selection, effect downloads, stickers, text, magic and trimming info. Most
 * events go to TrackEventSender.send; the library-view event goes to
 * MediaEventTracker.trackEventAsync. Each report method wraps event building in a TrackTask, so
 * nothing is built until invoke runs, and then checks trackType with SSZTrackTypeUtils to choose
 * the new (V2) event, an old (V1) event where one exists, or both, with dispatch running a V1/V2
 * pair in that order. The V2 events assembled inline share one shape: event_name, a params object,
 * a position object with current_page and pre_page, a meta object with business_id, and
 * tracker_version "2.0", paired with an SSZMediaTrackEventEntity that names the operation. The
 * shared instance lives in InstanceHolder, and every report reads trackType when it is called, so
 * a change to it affects only later reports.
 */
package com.dalveren.sz.mediasdk.util.track;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.MediaEventTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.MusicEventTracker;

import java.util.HashMap;

/**
 * Instances come only from the private constructor, so callers reach the reporter through
 * InstanceHolder.INSTANCE. The report methods are instance methods because they read trackType,
 * and some of them pass this to task classes.
 */
public class MediaTrackReporter {

    /**
     * Selects which event versions are sent. Its value starts at 0 and is assigned from outside
     * this class. Each report passes it to SSZTrackTypeUtils.isSupportV1 and isSupportV2. The two
     * checks are made separately here, so a value that passes both sends both events, with V1
     * first.
     */
    public int trackType;

    /**
     * Music tracker built once, in the constructor, from the support library's application
     * context. It is public, so other code can reach it through the shared instance.
     */
    public MusicEventTracker trackerV2;

    /**
     * Runs when InstanceHolder is first initialized. By then MediaSDKSupportLibrary.get() must be
     * able to supply an application context, because the constructor reads it straight away.
     */
    private MediaTrackReporter() {
        trackerV2 = new MusicEventTracker(MediaSDKSupportLibrary.get().getApplicationContext());
    }

    /**
     * Reports that the video library page was entered. It does not use dispatch. The V1 event is
     * built inline and sent under the name media_library_view, and only it carries libraryType,
     * fromSource, templateId and the back/initial flags. The V2 event carries creation_id plus the
     * page and business fields. When both versions are enabled, V1 is sent before V2.
     */
    public void reportEnterVideoLibrary(final String businessId, final String currentPage, final String prePage, final String creationId, boolean isBackSelection, boolean isInitialSelection, int libraryType, String fromSource, String templateId) {
        // new track
        TrackTask enterVideoLibrary = new TrackTask() {
            // Builds the V2 view event. The HashMap stages each value under its wire key, and each
            // value is read back with a cast that matches the type it was put with, so a String
            // put here must be read as a String.
            @Override
            public void invoke() {
                // The map is local and is dropped after the send; it only mirrors the JSON keys. A
                // key renamed in a put must be renamed in its get below as well, otherwise the get
                // returns null and Gson writes a JSON null.
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "enter_video_library_page");
                map.put("creation_id", creationId);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                // The event name is written as a literal instead of being read from the map, so
                // this literal and the map entry above have to be kept equal by hand.
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "enter_video_library_page");
                JsonObject params = new JsonObject();
                // For this event, params holds only creation_id.
                params.addProperty("creation_id", (String) map.get("creation_id"));
                event.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) map.get("current_page"));
                position.addProperty("pre_page", (String) map.get("pre_page"));
                // position always nests the current and previous page names together, separate
                // from the event-specific params.
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) map.get("business_id"));
                // business_id sits under meta, not params; this layout repeats in every V2 event
                // built in this class.
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) map.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                // The operation here is view. The music and edit events below use action_video or
                // click instead.
                entity.setOperation("view");
                // send receives both the JSON body and the entity. Only the operation is set on
                // this entity; no page type or target type is set.
                TrackEventSender.send(event, entity);
            }
        };

        // This check comes before the V2 check, so the old event is sent first when both versions
        // are enabled.
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            // old track
            MediaEventTracker eventTracker = TrackEventSender.tracker;
            JsonObject event = new JsonObject();
            // addBusinessParams seeds the flat V1 object with fields tied to creationId before the
            // library-specific fields are added. A later property with the same name would replace
            // an earlier one, because a Gson JsonObject keeps one value per key.
            eventTracker.addBusinessParams(event, creationId);
            event.addProperty("library_type", libraryType);
            event.addProperty("from_source", fromSource);
            event.addProperty("template_id", templateId);
            // The back and initial flags are nested under view_common instead of being set at top
            // level, and Gson writes them as JSON booleans.
            JsonObject viewCommon = new JsonObject();
            viewCommon.addProperty("is_back", isBackSelection);
            viewCommon.addProperty("is_initial", isInitialSelection);
            event.add("view_common", viewCommon);
            // Sent through trackEventAsync with an explicit event name instead of
            // TrackEventSender.send, so no SSZMediaTrackEventEntity goes with this V1 event.
            MediaEventTracker.trackEventAsync(eventTracker.context, "media_library_view", event);
        }

        // invoke builds and hands over the V2 event on the caller's thread, after any V1 send
        // above.
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            enterVideoLibrary.invoke();
        }
    }

    /**
     * Reports that a music preview started; only a V2 event exists for it. All music fields, rank
     * included, arrive as Strings and are written as JSON strings, so a rank of three reaches the
     * payload as "3", not 3.
     */
    public void reportMusicPlay(final String businessId, final String currentPage, final String prePage, final String creationId, final String requestId, final String musicId, final String musicName, final String musicCreatorId, final String rank, final String musicCategory) {
        // new track
        TrackTask musicPlay = new TrackTask() {
            @Override
            public void invoke() {
                // Staging map for the V2 body; its keys must match the gets below one for one.
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "music_play");
                map.put("creation_id", creationId);
                map.put("request_id", requestId);
                map.put("music_id", musicId);
                map.put("music_name", musicName);
                map.put("music_creator_id", musicCreatorId);
                // rank is staged as a String here, unlike the trimmer and magic events, where it
                // is an int that can be left out.
                map.put("rank", rank);
                map.put("music_category", musicCategory);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "music_play");
                // All seven music fields go into params unfiltered, so a null or empty argument is
                // still sent, as JSON null or "".
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("request_id", (String) map.get("request_id"));
                params.addProperty("music_id", (String) map.get("music_id"));
                params.addProperty("music_name", (String) map.get("music_name"));
                params.addProperty("music_creator_id", (String) map.get("music_creator_id"));
                params.addProperty("rank", (String) map.get("rank"));
                params.addProperty("music_category", (String) map.get("music_category"));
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
                // Playback events carry the action_video operation, while use, select and download
                // events carry click.
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        // Only a V2 event is built for playback, so a trackType that enables V1 alone sends
        // nothing.
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            musicPlay.invoke();
        }
    }

    /**
     * Same layout as reportMusicPlay plus duration. The caller formats duration as a String and it
     * is copied into params unchanged, so its units and format are whatever the caller chose.
     */
    public void reportMusicPlayTime(final String businessId, final String currentPage, final String prePage, final String creationId, final String requestId, final String musicId, final String musicName, final String musicCreatorId, final String rank, final String musicCategory, final String duration) {
        // new track
        TrackTask musicPlayTime = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "music_play_time");
                map.put("creation_id", creationId);
                map.put("request_id", requestId);
                map.put("music_id", musicId);
                map.put("music_name", musicName);
                map.put("music_creator_id", musicCreatorId);
                map.put("rank", rank);
                map.put("music_category", musicCategory);
                // duration is staged as a String like the other music fields and is read back with
                // a String cast below.
                map.put("duration", duration);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "music_play_time");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("request_id", (String) map.get("request_id"));
                params.addProperty("music_id", (String) map.get("music_id"));
                params.addProperty("music_name", (String) map.get("music_name"));
                params.addProperty("music_creator_id", (String) map.get("music_creator_id"));
                params.addProperty("rank", (String) map.get("rank"));
                params.addProperty("music_category", (String) map.get("music_category"));
                // duration is written after the shared music fields, making it the last key in
                // params.
                params.addProperty("duration", (String) map.get("duration"));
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
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        // Only the V2 play-time event exists, so nothing is sent when V2 is off.
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            musicPlayTime.invoke();
        }
    }

    /**
     * Same fields and layout as reportMusicPlay under the name music_play_complete, also with
     * operation action_video.
     */
    public void reportMusicPlayComplete(final String businessId, final String currentPage, final String prePage, final String creationId, final String requestId, final String musicId, final String musicName, final String musicCreatorId, final String rank, final String musicCategory) {
        // new track
        TrackTask musicPlayComplete = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "music_play_complete");
                map.put("creation_id", creationId);
                map.put("request_id", requestId);
                map.put("music_id", musicId);
                map.put("music_name", musicName);
                map.put("music_creator_id", musicCreatorId);
                map.put("rank", rank);
                map.put("music_category", musicCategory);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "music_play_complete");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("request_id", (String) map.get("request_id"));
                params.addProperty("music_id", (String) map.get("music_id"));
                params.addProperty("music_name", (String) map.get("music_name"));
                params.addProperty("music_creator_id", (String) map.get("music_creator_id"));
                params.addProperty("rank", (String) map.get("rank"));
                params.addProperty("music_category", (String) map.get("music_category"));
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
                // The completion event keeps the playback operation action_video rather than
                // click.
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            musicPlayComplete.invoke();
        }
    }

    /**
     * Same params as the playback events, but sent with operation click instead of action_video.
     */
    public void reportMusicUse(final String businessId, final String currentPage, final String prePage, final String creationId, final String requestId, final String musicId, final String musicName, final String musicCreatorId, final String rank, final String musicCategory) {
        // new track
        TrackTask musicUse = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "music_use");
                map.put("creation_id", creationId);
                map.put("request_id", requestId);
                map.put("music_id", musicId);
                map.put("music_name", musicName);
                map.put("music_creator_id", musicCreatorId);
                map.put("rank", rank);
                map.put("music_category", musicCategory);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "music_use");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("request_id", (String) map.get("request_id"));
                params.addProperty("music_id", (String) map.get("music_id"));
                params.addProperty("music_name", (String) map.get("music_name"));
                params.addProperty("music_creator_id", (String) map.get("music_creator_id"));
                params.addProperty("rank", (String) map.get("rank"));
                params.addProperty("music_category", (String) map.get("music_category"));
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
                // The click operation marks a user choice, which separates this event from the
                // playback events built with the same fields.
                entity.setOperation("click");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            musicUse.invoke();
        }
    }

    /**
     * Produces the same JSON shape as the map-based methods but reads the captured arguments
     * directly, with no staging HashMap. Its output keys match reportMusicUse apart from the event
     * name.
     */
    public void reportMusicSelect(final String businessId, final String currentPage, final String prePage, final String creationId, final String requestId, final String musicId, final String musicName, final String musicCreatorId, final String rank, final String musicCategory) {
        // new track
        TrackTask musicSelect = new TrackTask() {
            @Override
            public void invoke() {
                // With no map, each captured argument goes straight into its JSON field, so there
                // are no casts here to keep in step.
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "music_select");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", creationId);
                params.addProperty("request_id", requestId);
                params.addProperty("music_id", musicId);
                params.addProperty("music_name", musicName);
                params.addProperty("music_creator_id", musicCreatorId);
                params.addProperty("rank", rank);
                params.addProperty("music_category", musicCategory);
                event.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", currentPage);
                position.addProperty("pre_page", prePage);
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", businessId);
                event.add("meta", meta);
                // The version string is a literal here and is not shared with any other method.
                event.addProperty("tracker_version", "2.0");
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            musicSelect.invoke();
        }
    }

    /**
     * Like reportMusicSelect, with an extra musicDuration passed through as a String. Null
     * arguments are written as JSON null, because Gson's addProperty turns a null String into
     * JsonNull.
     */
    public void reportMusicCancelSelect(final String businessId, final String currentPage, final String prePage, final String creationId, final String requestId, final String musicId, final String musicName, final String musicCreatorId, final String rank, final String musicCategory, final String musicDuration) {
        // new track
        TrackTask musicCancelSelect = new TrackTask() {
            @Override
            public void invoke() {
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "music_cancel_select");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", creationId);
                params.addProperty("request_id", requestId);
                params.addProperty("music_id", musicId);
                params.addProperty("music_name", musicName);
                params.addProperty("music_creator_id", musicCreatorId);
                params.addProperty("rank", rank);
                params.addProperty("music_category", musicCategory);
                // music_duration is the only field this event adds to the reportMusicSelect
                // params.
                params.addProperty("music_duration", musicDuration);
                event.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", currentPage);
                position.addProperty("pre_page", prePage);
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", businessId);
                event.add("meta", meta);
                event.addProperty("tracker_version", "2.0");
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            musicCancelSelect.invoke();
        }
    }

    /**
     * The only report here whose businessId is an int. It is staged as an Integer and written to
     * meta as a JSON number, whereas the other V2 events built in this class send business_id as a
     * string.
     */
    public void reportSelectCoverButtonClick(final int businessId, final String currentPage, final String prePage, final String creationId, final String triggerMode, final long selectedCoverTime) {
        // new track
        TrackTask selectCoverButtonClick = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "select_your_cover_button_click");
                map.put("creation_id", creationId);
                map.put("trigger_mode", triggerMode);
                // selectedCoverTime is autoboxed to Long, which is why the read below casts to
                // Long; a cast to Integer would throw ClassCastException.
                map.put("selected_cover_time", selectedCoverTime);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "select_your_cover_button_click");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
                // longValue unboxes the Long staged above. It came from a primitive parameter, so
                // it cannot be null.
                params.addProperty("selected_cover_time", ((Long) map.get("selected_cover_time")).longValue());
                event.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) map.get("current_page"));
                position.addProperty("pre_page", (String) map.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                // The Integer cast matches the autoboxed int put above, and Gson writes it as a
                // number.
                meta.addProperty("business_id", (Integer) map.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) map.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                // Unlike most V2 events in this class, this entity names both a page type and a
                // target type as well as the operation.
                entity.setPage_type("add_caption_preview_page");
                entity.setOperation("click");
                entity.setTarget_type("select_your_cover_button_click");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            selectCoverButtonClick.invoke();
        }
    }

    /**
     * Reports the back button on the video library page. The background type is optional in the
     * payload, and the entity carries the video_library_page page type.
     */
    public void reportVideoLibraryBackClick(final String businessId, final String currentPage, final String prePage, final String creationId, final String backgroundType) {
        // new track
        TrackTask videoLibraryBackClick = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "video_library_page_back_button_click");
                map.put("creation_id", creationId);
                map.put("background_type", backgroundType);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "video_library_page_back_button_click");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                // Only the empty string leaves background_type out: "" omits it and any non-empty
                // value adds it. A null value passes this check and is written as JSON null.
                if (!"".equals(map.get("background_type"))) {
                    params.addProperty("background_type", (String) map.get("background_type"));
                }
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
                // The page type is set on the entity for this click, while the download-effect
                // clicks below leave it unset.
                entity.setPage_type("video_library_page");
                entity.setOperation("click");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            videoLibraryBackClick.invoke();
        }
    }

    /**
     * Reports an effect download with operation click. reportDownloadEffectFailed builds the same
     * fields and differs only in the event name.
     */
    public void reportDownloadEffect(final String businessId, final String currentPage, final String prePage, final String creationId, final String effectId) {
        // new track
        TrackTask downloadEffect = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "download_effect");
                map.put("creation_id", creationId);
                map.put("effect_id", effectId);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "download_effect");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                // effect_id and creation_id are the only params; neither is checked for null or
                // empty.
                params.addProperty("effect_id", (String) map.get("effect_id"));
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
                entity.setOperation("click");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            downloadEffect.invoke();
        }
    }

    /**
     * Same body as reportDownloadEffect under the name download_effect_failed, sent with the same
     * click operation.
     */
    public void reportDownloadEffectFailed(final String businessId, final String currentPage, final String prePage, final String creationId, final String effectId) {
        // new track
        TrackTask downloadEffectFailed = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "download_effect_failed");
                map.put("creation_id", creationId);
                map.put("effect_id", effectId);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "download_effect_failed");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("effect_id", (String) map.get("effect_id"));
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
                // The failure event keeps the click operation of the download event, so the event
                // name alone tells the two apart.
                entity.setOperation("click");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            downloadEffectFailed.invoke();
        }
    }

    /**
     * videoDuration and rank are ints staged as Integers and written as JSON numbers. A rank of -1
     * leaves rank out of the payload.
     */
    public void reportTrimmerEditNextClick(final String businessId, final String currentPage, final String prePage, final String creationId, final int videoDuration, final int rank) {
        // new track
        TrackTask trimmerEditNextClick = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "trimmer_edit_page_next_button_click");
                map.put("creation_id", creationId);
                map.put("video_duration", videoDuration);
                map.put("rank", rank);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "trimmer_edit_page_next_button_click");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("video_duration", (Integer) map.get("video_duration"));
                // -1 is the only value dropped: rank 0 or 5 is added, and other negative values
                // such as -2 are added too.
                if (((Integer) map.get("rank")).intValue() != -1) {
                    params.addProperty("rank", (Integer) map.get("rank"));
                }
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
                // The entity names trimmer_edit_page as its page type alongside the click
                // operation.
                entity.setPage_type("trimmer_edit_page");
                entity.setOperation("click");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            trimmerEditNextClick.invoke();
        }
    }

    /**
     * Reports abandoning a trim. It goes through dispatch, so trackType decides whether the V1
     * confirm-click event, the V2 video_trim_abandon event, or both are sent, with V1 first.
     */
    public void reportVideoTrimAbandon(final String businessId, final String currentPage, final String prePage, final String creationId, final int videoDuration, final int indexNumber, final int mediaMode) {
        // old track
        TrackTask trimAbandonment = new TrackTask() {
            @Override
            public void invoke() {
                // mediaMode 2 selects the media_template_trim page type; any other value,
                // including 0 or 1, takes the media_edit_with_trim branch.
                if (mediaMode == 2) {
                    MediaEventTracker eventTracker = TrackEventSender.tracker;
                    JsonObject event = new JsonObject();
                    eventTracker.addBusinessParams(event, creationId);
                    event.addProperty("video_duration", videoDuration);
                    // This branch also sends creationId as job_id and indexNumber as location,
                    // whereas the other branch sends indexNumber as index_number and sends no
                    // job_id.
                    event.addProperty("job_id", creationId);
                    event.addProperty("location", indexNumber);
                    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                    entity.setPage_type("media_template_trim");
                    entity.setPage_section("give_up_edit_popup");
                    entity.setOperation("click");
                    entity.setTarget_type("confirm");
                    TrackEventSender.send(event, entity);
                } else {
                    MediaEventTracker eventTracker = TrackEventSender.tracker;
                    JsonObject event = new JsonObject();
                    eventTracker.addBusinessParams(event, creationId);
                    event.addProperty("index_number", indexNumber);
                    event.addProperty("video_duration", videoDuration);
                    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                    // Both branches set the same page section, operation and target type; they
                    // differ only in page type and body fields.
                    entity.setPage_type("media_edit_with_trim");
                    entity.setOperation("click");
                    entity.setPage_section("give_up_edit_popup");
                    entity.setTarget_type("confirm");
                    TrackEventSender.send(event, entity);
                }
            }
        };

        // new track
        TrackTask videoTrimAbandon = new TrackTask() {
            @Override
            public void invoke() {
                // The V2 body has only creation_id in params, so videoDuration, indexNumber and
                // mediaMode reach the V1 event alone.
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "video_trim_abandon");
                map.put("creation_id", creationId);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "video_trim_abandon");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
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
                // The V2 abandon event is an action_video operation, while the V1 event records a
                // confirm click.
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        // dispatch needs both tasks to be non-null; it checks V1 first, then V2.
        dispatch(trimAbandonment, videoTrimAbandon);
    }

    /**
     * Many arguments are used by only one version. requestId, creator, rank, category, begin and
     * end times and currentMusicId go to V2. duration, pageType, musicMd5 and indexNumber go to
     * V1. musicId and musicName go to both.
     */
    public void reportMusicCutSuccess(final String businessId, final String currentPage, final String prePage, final String creationId, final String requestId, final String musicId, final String musicName, final String musicCreatorId, final String rank, final String musicCategory, final String beginTime, final String endTime, final String currentMusicId, final int duration, final String pageType, final String musicMd5, final int indexNumber) {
        // old track
        TrackTask cutMusicConfirm = new TrackTask() {
            @Override
            public void invoke() {
                MediaEventTracker eventTracker = TrackEventSender.tracker;
                JsonObject event = new JsonObject();
                eventTracker.addBusinessParams(event, creationId);
                // creationId is sent twice in the V1 body: once through addBusinessParams and
                // again as job_id.
                event.addProperty("job_id", creationId);
                event.addProperty("index_number", indexNumber);
                // TextUtils.isEmpty is true for null and for "", so a missing music id, name or
                // md5 is left out of the V1 event instead of being sent empty. page_type has no
                // such check.
                if (!TextUtils.isEmpty(musicId)) {
                    event.addProperty("music_id", musicId);
                }
                if (!TextUtils.isEmpty(musicName)) {
                    event.addProperty("music_name", musicName);
                }
                // The int duration is written as music_duration, a JSON number.
                event.addProperty("music_duration", duration);
                event.addProperty("page_type", pageType);
                if (!TextUtils.isEmpty(musicMd5)) {
                    event.addProperty("music_md5", musicMd5);
                }
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                // The V1 success and cancel events share this page type and section and differ
                // only in target_type.
                entity.setPage_type("dynamics_page_type");
                entity.setPage_section("trim_music_tab");
                entity.setOperation("click");
                // confirm marks the success path; reportMusicCutAbandon sends cancel with an
                // otherwise identical V1 body.
                entity.setTarget_type("confirm");
                TrackEventSender.send(event, entity);
            }
        };

        // new track
        TrackTask musicCutSuccess = new TrackTask() {
            @Override
            public void invoke() {
                // The V2 map stages all music fields as Strings, including the cut's begin and end
                // times.
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "music_cut_success");
                map.put("creation_id", creationId);
                map.put("request_id", requestId);
                map.put("music_id", musicId);
                map.put("music_name", musicName);
                map.put("music_creator_id", musicCreatorId);
                map.put("rank", rank);
                map.put("music_category", musicCategory);
                map.put("begin_time", beginTime);
                map.put("end_time", endTime);
                map.put("current_music_id", currentMusicId);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "music_cut_success");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("request_id", (String) map.get("request_id"));
                params.addProperty("music_id", (String) map.get("music_id"));
                params.addProperty("music_name", (String) map.get("music_name"));
                params.addProperty("music_creator_id", (String) map.get("music_creator_id"));
                params.addProperty("rank", (String) map.get("rank"));
                params.addProperty("music_category", (String) map.get("music_category"));
                // begin_time and end_time are written as strings, unlike the int times in the
                // trimmer and sticker events.
                params.addProperty("begin_time", (String) map.get("begin_time"));
                params.addProperty("end_time", (String) map.get("end_time"));
                // current_music_id is sent beside music_id; both are copied as given, with no
                // check that they differ.
                params.addProperty("current_music_id", (String) map.get("current_music_id"));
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
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        // If trackType enables neither version, both tasks are built but neither is invoked, so
        // nothing is sent.
        dispatch(cutMusicConfirm, musicCutSuccess);
    }

    /**
     * Mirror of reportMusicCutSuccess: the V1 event is identical except that target_type is
     * cancel, and the V2 event has no begin_time, end_time or current_music_id.
     */
    public void reportMusicCutAbandon(final String businessId, final String currentPage, final String prePage, final String creationId, final String requestId, final String musicId, final String musicName, final String musicCreatorId, final String rank, final String musicCategory, final int duration, final String pageType, final String musicMd5, final int indexNumber) {
        // old track
        TrackTask cutMusicCancel = new TrackTask() {
            @Override
            public void invoke() {
                MediaEventTracker eventTracker = TrackEventSender.tracker;
                JsonObject event = new JsonObject();
                eventTracker.addBusinessParams(event, creationId);
                event.addProperty("job_id", creationId);
                event.addProperty("index_number", indexNumber);
                // The same empty checks as in the success event keep the two V1 bodies aligned;
                // page_type is again added even when empty.
                if (!TextUtils.isEmpty(musicId)) {
                    event.addProperty("music_id", musicId);
                }
                if (!TextUtils.isEmpty(musicName)) {
                    event.addProperty("music_name", musicName);
                }
                event.addProperty("music_duration", duration);
                event.addProperty("page_type", pageType);
                if (!TextUtils.isEmpty(musicMd5)) {
                    event.addProperty("music_md5", musicMd5);
                }
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("dynamics_page_type");
                entity.setPage_section("trim_music_tab");
                entity.setOperation("click");
                // cancel is the only field that tells this V1 event apart from the confirm event
                // of a successful cut.
                entity.setTarget_type("cancel");
                TrackEventSender.send(event, entity);
            }
        };

        // new track
        TrackTask musicCutAbandon = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "music_cut_abandon");
                map.put("creation_id", creationId);
                map.put("request_id", requestId);
                map.put("music_id", musicId);
                map.put("music_name", musicName);
                map.put("music_creator_id", musicCreatorId);
                map.put("rank", rank);
                map.put("music_category", musicCategory);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "music_cut_abandon");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("request_id", (String) map.get("request_id"));
                params.addProperty("music_id", (String) map.get("music_id"));
                params.addProperty("music_name", (String) map.get("music_name"));
                params.addProperty("music_creator_id", (String) map.get("music_creator_id"));
                params.addProperty("rank", (String) map.get("rank"));
                params.addProperty("music_category", (String) map.get("music_category"));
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
                // The V2 abandon event shares the action_video operation with music_cut_success.
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        // Same ordering as the other pairs: the V1 cancel event goes out before the V2 abandon
        // event.
        dispatch(cutMusicCancel, musicCutAbandon);
    }

    /**
     * Reports a click on the music cut button; only the V2 event exists, with the same music
     * fields as reportMusicUse.
     */
    public void reportMusicCutButtonClick(final String businessId, final String currentPage, final String prePage, final String creationId, final String requestId, final String musicId, final String musicName, final String musicCreatorId, final String rank, final String musicCategory) {
        // new track
        TrackTask musicCutButtonClick = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "music_cut_button_click");
                map.put("creation_id", creationId);
                map.put("request_id", requestId);
                map.put("music_id", musicId);
                map.put("music_name", musicName);
                map.put("music_creator_id", musicCreatorId);
                map.put("rank", rank);
                map.put("music_category", musicCategory);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "music_cut_button_click");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("request_id", (String) map.get("request_id"));
                params.addProperty("music_id", (String) map.get("music_id"));
                params.addProperty("music_name", (String) map.get("music_name"));
                params.addProperty("music_creator_id", (String) map.get("music_creator_id"));
                params.addProperty("rank", (String) map.get("rank"));
                params.addProperty("music_category", (String) map.get("music_category"));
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
                // Sent as a click, matching the other button events.
                entity.setOperation("click");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            musicCutButtonClick.invoke();
        }
    }

    /**
     * isTrimmed, trimEnd and trimStart are ints written as JSON numbers, while musicMd5,
     * actionType and magicId are strings. All of them are sent whatever isTrimmed is, unlike
     * sticker_info, which gates its time range.
     */
    public void reportMusicInfo(final String businessId, final String currentPage, final String prePage, final String creationId, final String musicId, final int isTrimmed, final int trimEnd, final int trimStart, final String musicMd5, final String actionType, final String magicId) {
        // new track
        TrackTask musicInfo = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "music_info");
                map.put("creation_id", creationId);
                map.put("music_id", musicId);
                map.put("is_trimmed", isTrimmed);
                map.put("trim_end", trimEnd);
                map.put("trim_start", trimStart);
                map.put("music_md5", musicMd5);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("action_type", actionType);
                map.put("tracker_version", "2.0");
                map.put("magic_id", magicId);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "music_info");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("music_id", (String) map.get("music_id"));
                // The Integer casts match the autoboxed int parameters; a String cast here would
                // throw ClassCastException.
                params.addProperty("is_trimmed", (Integer) map.get("is_trimmed"));
                params.addProperty("trim_end", (Integer) map.get("trim_end"));
                params.addProperty("trim_start", (Integer) map.get("trim_start"));
                params.addProperty("music_md5", (String) map.get("music_md5"));
                params.addProperty("action_type", (String) map.get("action_type"));
                // magic_id is written into params of a music event, so the magic chosen with the
                // music travels in the same payload.
                params.addProperty("magic_id", (String) map.get("magic_id"));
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
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            musicInfo.invoke();
        }
    }

    /**
     * optionResult drives the V1 event. Only cancel, discard and start_over produce one, each with
     * its own target_type, while the V2 option_choose event is sent for any value. optionResult
     * must not be null when V1 is enabled, because a switch on a null String throws
     * NullPointerException.
     */
    public void reportOptionChoose(final String businessId, final String currentPage, final String prePage, final String creationId, final String optionResult, final String optionType, final String captureMode, final int numSegments) {
        // old track
        TrackTask startOverPopupClick = new TrackTask() {
            @Override
            public void invoke() {
                // The string switch compares with equals, so matching is exact and case-sensitive:
                // "Cancel" falls to default.
                switch (optionResult) {
                    case "cancel": {
                        MediaEventTracker eventTracker = TrackEventSender.tracker;
                        JsonObject event = new JsonObject();
                        eventTracker.addBusinessParams(event, creationId);
                        // capture_mode is added in every branch; num_segments is the field that
                        // differs.
                        event.addProperty("capture_mode", captureMode);
                        event.addProperty("num_segments", numSegments);
                        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                        entity.setPage_type("media_create");
                        entity.setPage_section("capturing_media_start_over_popup");
                        entity.setOperation("click");
                        entity.setTarget_type("cancel");
                        TrackEventSender.send(event, entity);
                        break;
                    }
                    case "discard": {
                        MediaEventTracker eventTracker = TrackEventSender.tracker;
                        JsonObject event = new JsonObject();
                        eventTracker.addBusinessParams(event, creationId);
                        event.addProperty("capture_mode", captureMode);
                        // Only the discard branch filters num_segments through
                        // isSegmentCountValid; cancel and start_over add it unconditionally.
                        if (eventTracker.isSegmentCountValid(numSegments)) {
                            event.addProperty("num_segments", numSegments);
                        }
                        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                        entity.setPage_type("media_create");
                        entity.setPage_section("capturing_media_start_over_popup");
                        entity.setOperation("click");
                        entity.setTarget_type("discard");
                        TrackEventSender.send(event, entity);
                        break;
                    }
                    case "start_over": {
                        MediaEventTracker eventTracker = TrackEventSender.tracker;
                        JsonObject event = new JsonObject();
                        eventTracker.addBusinessParams(event, creationId);
                        event.addProperty("capture_mode", captureMode);
                        event.addProperty("num_segments", numSegments);
                        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                        entity.setPage_type("media_create");
                        entity.setPage_section("capturing_media_start_over_popup");
                        entity.setOperation("click");
                        entity.setTarget_type("start_over");
                        TrackEventSender.send(event, entity);
                        break;
                    }
                    // Any other optionResult sends no V1 event, although dispatch may still send
                    // the V2 event.
                    default:
                        break;
                }
            }
        };

        // new track
        TrackTask optionChoose = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "option_choose");
                map.put("creation_id", creationId);
                map.put("option_result", optionResult);
                map.put("option_type", optionType);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "option_choose");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                // option_type and option_result are copied as given, so V2 records the raw choice
                // even when V1 ignored it.
                params.addProperty("option_type", (String) map.get("option_type"));
                params.addProperty("option_result", (String) map.get("option_result"));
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
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        // The V1 popup event goes first, then the V2 option_choose event, each only if trackType
        // enables it.
        dispatch(startOverPopupClick, optionChoose);
    }

    /**
     * Reports sticker usage. The begin and end times reach the payload only when
     * isUseEffectiveDuration is 1; the sticker id and action type are sent in every case.
     */
    public void reportStickerInfo(final String businessId, final String currentPage, final String prePage, final String creationId, final int isUseEffectiveDuration, final String stickerId, final int beginTime, final int endTime, final String actionType) {
        // new track
        TrackTask stickerInfo = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "sticker_info");
                map.put("creation_id", creationId);
                map.put("is_use_effective_duration", isUseEffectiveDuration);
                map.put("sticker_id", stickerId);
                map.put("begin_time", beginTime);
                map.put("end_time", endTime);
                map.put("action_type", actionType);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "sticker_info");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                // Unboxing to int lets the same value fill the field and drive the check below; it
                // came from a primitive parameter, so it is never null.
                int effectiveDuration = (Integer) map.get("is_use_effective_duration");
                params.addProperty("is_use_effective_duration", effectiveDuration);
                params.addProperty("sticker_id", (String) map.get("sticker_id"));
                // the time range is only reported when the effective duration is used
                if (effectiveDuration == 1) {
                    // Only the value 1 adds the range. With isUseEffectiveDuration 1, beginTime
                    // 200 and endTime 900, both times are sent; with 0 or 2 neither is.
                    params.addProperty("begin_time", (Integer) map.get("begin_time"));
                    params.addProperty("end_time", (Integer) map.get("end_time"));
                }
                params.addProperty("action_type", (String) map.get("action_type"));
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
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            stickerInfo.invoke();
        }
    }

    /**
     * beginTime and endTime are longs here, unlike the int times in sticker_info and trimmer_info,
     * so they are staged as Long and read back with longValue. The text time range is sent
     * whatever isUseEffectiveDuration is.
     */
    public void reportTextInfo(final String businessId, final String currentPage, final String prePage, final String creationId, final int textCnt, final int textFont, final String textColor, final String textContent, final int isUseEffectiveDuration, final long beginTime, final long endTime, final String actionType, final String fontStyle) {
        // new track
        TrackTask textInfo = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "text_info");
                map.put("creation_id", creationId);
                map.put("text_cnt", textCnt);
                map.put("text_font", textFont);
                map.put("text_color", textColor);
                map.put("text_content", textContent);
                map.put("is_use_effective_duration", isUseEffectiveDuration);
                map.put("begin_time", beginTime);
                map.put("end_time", endTime);
                map.put("action_type", actionType);
                map.put("font_style", fontStyle);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "text_info");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                // text_cnt and text_font are ints and become JSON numbers; text_color and
                // font_style stay strings.
                params.addProperty("text_cnt", (Integer) map.get("text_cnt"));
                params.addProperty("text_font", (Integer) map.get("text_font"));
                params.addProperty("text_color", (String) map.get("text_color"));
                // The text content is sent verbatim, as entered, with no trimming or length limit
                // applied here.
                params.addProperty("text_content", (String) map.get("text_content"));
                params.addProperty("is_use_effective_duration", (Integer) map.get("is_use_effective_duration"));
                // A cast to Integer here would throw, because the long parameter was boxed as
                // Long.
                params.addProperty("begin_time", ((Long) map.get("begin_time")).longValue());
                params.addProperty("end_time", ((Long) map.get("end_time")).longValue());
                params.addProperty("action_type", (String) map.get("action_type"));
                params.addProperty("font_style", (String) map.get("font_style"));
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
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            textInfo.invoke();
        }
    }

    /**
     * Reports the trimmer range and action. The int begin and end times are written as JSON
     * numbers with no check that begin is below end.
     */
    public void reportTrimmerInfo(final String businessId, final String currentPage, final String prePage, final String creationId, final int beginTime, final int endTime, final String actionType) {
        // new track
        TrackTask trimmerInfo = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "trimmer_info");
                map.put("creation_id", creationId);
                map.put("begin_time", beginTime);
                map.put("end_time", endTime);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                map.put("action_type", actionType);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "trimmer_info");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                // The Integer casts match the int parameters; the range is written as passed, so
                // begin 0 and end 0 is sent as is.
                params.addProperty("begin_time", (Integer) map.get("begin_time"));
                params.addProperty("end_time", (Integer) map.get("end_time"));
                params.addProperty("action_type", (String) map.get("action_type"));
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
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            trimmerInfo.invoke();
        }
    }

    /**
     * Reports a magic item choice. magicTab and actionType are strings, and rank is an int that is
     * sent only when it is zero or above.
     */
    public void reportMagicInfo(final String businessId, final String currentPage, final String prePage, final String creationId, final String magicId, final String magicTab, final int rank, final String actionType) {
        // new track
        TrackTask magicInfo = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "magic_info");
                map.put("creation_id", creationId);
                map.put("magic_id", magicId);
                map.put("magic_tab", magicTab);
                map.put("rank", rank);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                map.put("action_type", actionType);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "magic_info");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("magic_id", (String) map.get("magic_id"));
                params.addProperty("magic_tab", (String) map.get("magic_tab"));
                params.addProperty("action_type", (String) map.get("action_type"));
                int rankValue = (Integer) map.get("rank");
                // Any negative rank is dropped, not only -1 as in reportTrimmerEditNextClick: rank
                // 0 is sent, while -1 and -3 are not.
                if (rankValue >= 0) {
                    params.addProperty("rank", rankValue);
                }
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
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            magicInfo.invoke();
        }
    }

    /**
     * The argument order puts actionType between beginTime and endTime, so callers must pass the
     * two int times in separate positions; both are written as JSON numbers.
     */
    public void reportEffectInfo(final String businessId, final String currentPage, final String prePage, final String creationId, final String effectId, final int beginTime, final String actionType, final int endTime) {
        // new track
        TrackTask effectInfo = new TrackTask() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "effect_info");
                map.put("creation_id", creationId);
                map.put("effect_id", effectId);
                map.put("begin_time", beginTime);
                map.put("action_type", actionType);
                map.put("end_time", endTime);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "effect_info");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("effect_id", (String) map.get("effect_id"));
                // begin_time and end_time are both sent unconditionally; there is no
                // effective-duration gate for effects.
                params.addProperty("begin_time", (Integer) map.get("begin_time"));
                params.addProperty("action_type", (String) map.get("action_type"));
                params.addProperty("end_time", (Integer) map.get("end_time"));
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
                entity.setOperation("action_video");
                TrackEventSender.send(event, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            effectInfo.invoke();
        }
    }

    /**
     * Builds the volume event through SwitchVolumeScoreTask instead of an inline task, passing
     * this reporter and the original and music sound levels as Strings.
     */
    public void reportCustomTrack(final String businessId, final String currentPage, final String prePage, final String creationId, final String originalSoundLevel, final String musicSoundLevel) {
        // The task is created even when V2 is off, but it is only invoked when V2 is enabled.
        TrackTask customTrack = new SwitchVolumeScoreTask(this, businessId, currentPage, prePage, creationId, originalSoundLevel, musicSoundLevel);

        SSZTrackTypeUtils.isSupportV1(trackType);

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            customTrack.invoke();
        }
    }

    /** The trimmer edit page was shown; it has only the new (V2) event. */
    public void reportVideoTrimEditPageView(String businessId, String currentPage, String prePage, String creationId, int fromSource) {
        // The event object is built and invoked at once, so there is no TrackTask to hold, and
        // nothing is built when V2 is off.
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            new TrimmerEditPageViewEvent(this, businessId, currentPage, prePage, creationId, fromSource).invoke();
        }
    }

    // Runs the old (V1) and/or the new (V2) track task, depending on the configured track type.
    public void dispatch(final TrackTask oldTrackTask, final TrackTask newTrackTask) {

        // An exception thrown by the old task propagates out of dispatch, so the new task is not
        // run in that case.
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            // old track
            oldTrackTask.invoke();
        }

        // Checked on its own, so a trackType that enables only V2 skips the old task and still
        // sends this one.
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            // new track
            newTrackTask.invoke();
        }
    }


    /**
     * The JVM initializes this holder, and so runs the private constructor, on the first access to
     * INSTANCE. Class initialization makes that creation happen once, even when several threads
     * reach it first at the same time.
     */
    public static final class InstanceHolder {
        /**
         * The one reporter shared by all callers; its trackType field is the shared setting read
         * by every report.
         */
        public static final MediaTrackReporter INSTANCE = new MediaTrackReporter();
    }

    /**
     * Deferred event builder: nothing is built or sent until invoke runs, which lets a report
     * method create both versions and run only those that trackType enables.
     */
    public interface TrackTask {
        /**
         * Implementations build their JSON and hand it to the sender inside this call, on the
         * caller's thread, and return nothing.
         */
        void invoke();
    }
}
