package com.dalveren.sz.mediasdk.external;

import android.content.Context;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.dalveren.navigator.JsonHolder;
import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.data.BeautyInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the context field, instances hold no per-event state: every report method builds a
 * fresh payload and entity, so one tracker can serve all listener callbacks in any order.
 */
public class MediaEventTracker implements TrackEventListener {

    /**
     * Context passed to trackEventAsync by every config-routed report method in this class; it is
     * converted to the application context only when the shared MediaEventConfig is first created,
     * so an Activity context works here too.
     */
    public Context context;

    /**
     * Looks up the page/operation/target of the named event in the event config and logs it
     * as a "v3" tracking event in the background.
     */
    public static void trackEventAsync(Context context, String eventName, JsonObject data) {
        // The event name is logged on the calling thread before any background work is scheduled,
        // so the name is logged even when the background task later fails.
        FeatureToggle2.logInfo("media sdk", eventName);
        // The Callable runs on a bolts background executor, so config lookup, JSON mapping and
        // logTrackingEvent do not block the caller. The data object is read only when the task
        // runs, so a caller should leave it unchanged after this call returns.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // lazily create the shared event config holder
                if (MediaEventConfig.instance == null) {
                    // Double-checked creation: the unsynchronized test skips the lock once the
                    // holder exists, and the second test inside the lock stops two background
                    // tasks that both saw null from constructing it twice.
                    synchronized (MediaEventConfig.class) {
                        if (MediaEventConfig.instance == null) {
                            // getApplicationContext gives a process-wide Context, so the static
                            // holder, which outlives this call, does not keep the caller's
                            // Activity reachable.
                            MediaEventConfig.instance = new MediaEventConfig(context.getApplicationContext());
                        }
                    }
                }
                // Stays null unless the event name is found in the config and maps cleanly; null
                // selects the fallback entity below.
                SSZMediaTrackEventEntity entity = null;
                // Names that FeatureToggle2.isEmpty rejects skip the lookup entirely and go
                // straight to the fallback entity.
                if (!FeatureToggle2.isEmpty(eventName)) {
                    // Read from the static field each time; while it is still null no lookup
                    // happens and the fallback entity is used.
                    JSONObject eventConfig = MediaEventConfig.eventJson;
                    if (eventConfig != null) {
                        try {
                            // getJSONObject throws JSONException when eventName is missing from
                            // the config or its value is not an object, so unknown names end in
                            // the catch below. The matching entry is turned back into a string and
                            // mapped onto SSZMediaTrackEventEntity by JsonUtils.fromJson.
                            entity = JsonUtils.fromJson(eventConfig.getJSONObject(eventName).toString(),
                                    SSZMediaTrackEventEntity.class);
                        } catch (JSONException e) {
                            // The lookup failure is logged and swallowed, so the event is still
                            // logged with fallback routing rather than dropped.
                            FeatureToggle2.logError("media sdk", e.toString());
                            entity = null;
                        }
                    }
                }
                // Every path reaches the builder with a non-null entity: rejected name, missing
                // config, unknown name and lookup error all land on this fallback.
                if (entity == null) {
                    entity = new SSZMediaTrackEventEntity();
                }
                // The caller's payload goes in unchanged as data; operation, page section, page
                // type and target type come only from the entity, so an event absent from config
                // carries whatever a freshly constructed entity returns for them.
                TrackingEvent.TrackingInfo info = new TrackingEvent.TrackingInfo.Builder()
                        .operation(entity.getOperation())
                        .data(data)
                        .pageSection(entity.getPage_section())
                        .pageType(entity.getPage_type())
                        .targetType(entity.getTarget_type())
                        .build();
                // The timestamp is taken when the background task runs, not when the report method
                // was called, so a task that waits in the executor carries a later time than the
                // user action.
                TrackingEvent event = new TrackingEvent.Builder()
                        .info(info)
                        .type("v3")
                        .source("android")
                        .timestamp(System.currentTimeMillis())
                        .build();
                // Any exception thrown here or above leaves call() and becomes the task error
                // handled by the continuation, so it never reaches the caller of trackEventAsync.
                SdkHelper.moduleRegistry.trackerModule.logTrackingEvent(event);
                return null;
            }
        }).continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                // The continuation runs on Task.UI_THREAD_EXECUTOR; a failed task only produces a
                // log line, and the event is neither retried nor rethrown.
                if (task.getError() != null) {
                    FeatureToggle2.logError("media sdk", task.getError().toString());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Treats -1 as the "no value" sentinel and every other int, including 0 and other negatives,
     * as present. Callers apply it to segment counts, durations and segment numbers alike.
     * Example: -1 gives false, 0 gives true, -2 gives true.
     */
    public final boolean isSegmentCountValid(int segmentCount) {
        return segmentCount != -1;
    }

    /**
     * True when the iterable yields at least one element. It calls iterator() directly, so a null
     * argument throws NullPointerException. Works for both Java lists and Gson JsonArrays, since
     * JsonArray is Iterable.
     */
    public final boolean isNotEmpty(Iterable<?> list) {
        return list.iterator().hasNext();
    }

    /**
     * False for null and for the empty string; a string of only spaces counts as non-empty because
     * no trimming is done.
     */
    public final boolean isNonEmpty(String text) {
        return text != null && text.length() != 0;
    }

    /**
     * Only stores the context; the shared event config is created later, on the first
     * config-routed event.
     */
    public MediaEventTracker(Context context) {
        this.context = context;
    }

    /**
     * Builds one flat payload for a finished capture and sends it with page type media_create and
     * operation action_media_captured. Scalars are skipped when they hold their sentinel (-1 for
     * ints, null or empty for strings). magicUsed, segmentSubModes, segmentTimerShows and
     * beautyInfos are iterated without null checks, so callers must pass non-null values, and each
     * Boolean in segmentTimerShows must be non-null because it is unboxed.
     */
    @Override
    public void reportCaptureCompleted(String businessId, String action, String subAction,
                                       int captureDuration, int maxDuration, int segmentCount,
                                       String[] magicUsed, String[] segmentSubModes,
                                       ArrayList<BeautyInfo> segmentBeautyDegrees,
                                       Boolean[] segmentTimerShows, String musicId,
                                       String musicName, int musicDuration, String ratio,
                                       int index, ArrayList<BeautyItem> beautyInfos,
                                       String[] algoResults, boolean itemAlgoUsed, float[] speeds) {

        // Seeds business_id, job_id and mode=action; put5 then adds capture_mode=subAction
        // followed by index_number=index, in that order.
        JsonObject track1MapBuilder = createTrackParams(businessId, "mode", action);
        put5(track1MapBuilder, "capture_mode", subAction, index, "index_number");

        if (isNonEmpty(musicName)) {
            track1MapBuilder.addProperty("music_name", musicName);
        }
        if (isNonEmpty(musicId)) {
            track1MapBuilder.addProperty("music_id", musicId);
        }
        // musicDuration uses the same -1 sentinel test as segment counts, so a music duration of 0
        // is still sent.
        if (isSegmentCountValid(musicDuration)) {
            track1MapBuilder.addProperty("music_duration", musicDuration);
        }
        if (isSegmentCountValid(captureDuration)) {
            track1MapBuilder.addProperty("video_capture_duration", captureDuration);
        }
        if (isSegmentCountValid(maxDuration)) {
            track1MapBuilder.addProperty("video_max_duration", maxDuration);
        }
        if (isSegmentCountValid(segmentCount)) {
            track1MapBuilder.addProperty("num_segments", segmentCount);
        }

        // Each BeautyInfo contributes at most one object, carrying only the intensity of its first
        // beautyPct item. Example: three segments whose beautyPct lists hold intensities [70, 20],
        // nothing and [50] give beauty_used=[{"beauty_pct":70},{"beauty_pct":50}], so the array
        // can be shorter than the segment list.
        if (segmentBeautyDegrees != null && !segmentBeautyDegrees.isEmpty()) {
            JsonArray beautyPropertiesArray = new JsonArray();
            for (BeautyInfo bInfo : segmentBeautyDegrees) {
                List<SSZMEBeautyInfoItem> beautyInfoItems = bInfo.beautyPct;
                if (beautyInfoItems != null && beautyInfoItems.size() > 0) {
                    JsonObject beautyPctObj = new JsonObject();
                    beautyPctObj.addProperty("beauty_pct", bInfo.beautyPct.get(0).intensity);
                    beautyPropertiesArray.add(beautyPctObj);
                }
            }
            // Added whenever the input list is non-empty, even if every segment was skipped and
            // the array ends up empty.
            track1MapBuilder.add("beauty_used", beautyPropertiesArray);
        }

        // Arrays.asList only wraps the array, and a null array makes it throw; a zero-length
        // magicUsed leaves magic_used out of the payload.
        if (isNotEmpty(Arrays.asList(magicUsed))) {
            JsonArray magicArray = new JsonArray();
            for (String magic : magicUsed) {
                magicArray.add(magic);
            }
            track1MapBuilder.add("magic_used", magicArray);
        }

        // segments_capture_mode is always written, as [] when segmentSubModes is empty.
        JsonArray segmentSubArray = new JsonArray();
        for (String subMode : segmentSubModes) {
            segmentSubArray.add(subMode);
        }
        track1MapBuilder.add("segments_capture_mode", segmentSubArray);

        JsonArray segmentTimerArray = new JsonArray();
        // Each Boolean is unboxed to boolean by the loop variable type, which throws on a null
        // element.
        for (boolean isTimerShow : segmentTimerShows) {
            segmentTimerArray.add(isTimerShow);
        }
        // timer_used is left out when there are no entries, unlike segments_capture_mode above,
        // which is always present.
        if (isNotEmpty(segmentTimerArray)) {
            track1MapBuilder.add("timer_used", segmentTimerArray);
        }

        // Each BeautyItem becomes a one-key object {name: level}; items sharing a name stay as
        // separate objects, so duplicates keep their order. Example: items (smooth, 40) and
        // (whiten, 10) give [{"smooth":40},{"whiten":10}].
        JsonArray beautyPropertiesArray = new JsonArray();
        for (BeautyItem item : beautyInfos) {
            JsonObject beautyPctObj = new JsonObject();
            beautyPctObj.addProperty(item.name, item.level);
            beautyPropertiesArray.add(beautyPctObj);
        }
        if (isNotEmpty(beautyPropertiesArray)) {
            track1MapBuilder.add("beauty_used_v2", beautyPropertiesArray);
        }

        if (isNonEmpty(ratio)) {
            track1MapBuilder.addProperty("aspect_ratio", ratio);
        }

        // A null or empty algoResults leaves algoArray empty, so item_algo_result is left out
        // while item_algo_used below is always sent.
        JsonArray algoArray = new JsonArray();
        if (algoResults != null && algoResults.length > 0) {
            for (String result : algoResults) {
                algoArray.add(result);
            }
        }
        if (isNotEmpty(algoArray)) {
            track1MapBuilder.add("item_algo_result", algoArray);
        }
        track1MapBuilder.addProperty("item_algo_used", itemAlgoUsed);

        // A null speeds array still yields an empty array, which is attached as
        // speed_setting_used.
        JsonArray speedTypeArray = new JsonArray();
        if (speeds != null) {
            for (float f : speeds) {
                speedTypeArray.add(f);
            }
        }

        // Java evaluates arguments before the call, so createViewedEntityWithType adds
        // speed_setting_used to track1MapBuilder before send reads it. The returned entity carries
        // only page type media_create and operation action_media_captured, with no section or
        // target.
        TrackEventSender.send(track1MapBuilder, createViewedEntityWithType(track1MapBuilder, "speed_setting_used",
                speedTypeArray, "media_create", "action_media_captured"));
    }

    /**
     * Sticker tap in the editor, sent with page media_edit, operation click and target sticker.
     */
    @Override
    public void reportStickerClick(String businessId, String action, int position, int index,
                                   JsonObject stickerParams, boolean isClickOpenMenu) {

        JsonObject track1MapBuilder = createTrackParams(businessId, "mode", action);
        track1MapBuilder.addProperty("position", position);
        // job_id is already present from createTrackParams; Gson's JsonObject replaces the value
        // in place, so the key stays once and keeps its first position.
        track1MapBuilder.addProperty("job_id", businessId);
        track1MapBuilder.addProperty("index_number", index);
        // JsonObject.add stores a null stickerParams as JSON null, so sticker_properties is always
        // present.
        track1MapBuilder.add("sticker_properties", stickerParams);
        track1MapBuilder.addProperty("is_click_open_menu", isClickOpenMenu);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setOperation("click");
        entity.setTarget_type("sticker");
        TrackEventSender.send(track1MapBuilder, entity);
    }

    /**
     * Voiceover edit action, sent with page media_edit_voiceover and operation
     * action_edit_media_voiceover; the helper attaches the segment array as voiceover_segments
     * before the send.
     */
    @Override
    public void reportVoiceoverEdit(String businessId, JsonObject voiceoverActionTypeParams,
                                    int index, JsonArray voiceoverSegmentArray) {
        JsonObject track1MapBuilder = createBaseParams(businessId);
        track1MapBuilder.add("action_type", voiceoverActionTypeParams);
        // The string-then-int put5 rewrites job_id with the same businessId already set by
        // createBaseParams, then adds index_number.
        put5(track1MapBuilder, "job_id", businessId, index, "index_number");

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(track1MapBuilder, "voiceover_segments",
                voiceoverSegmentArray, "media_edit_voiceover", "action_edit_media_voiceover");
        TrackEventSender.send(track1MapBuilder, entity);
    }

    /**
     * Library tab impression, routed by config under media_library_impression_tab. The outer
     * object holds only viewed_objects, a one-element array whose item carries the business ids,
     * template_id and tab_name.
     */
    @Override
    public void reportLibraryTabImpression(String businessId, String tabName, String templateId) {
        JsonObject builder = new JsonObject();

        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "template_id", templateId);
        item.addProperty("tab_name", tabName);

        array.add(item);

        builder.add("viewed_objects", array);
        trackEventAsync(context, "media_library_impression_tab", builder);
    }

    /**
     * Unselect from the selected-media bar; the tab name is sent under template_id, as in the
     * other library events of this class.
     */
    @Override
    public void reportSelectedMediaUnselect(String businessId, String selectedType, String tabName) {
        JsonObject builder = createTrackParams(businessId, "media_type", selectedType);
        builder.addProperty("template_id", tabName);
        trackEventAsync(context, "media_library_click_selected_media_bar_unselect", builder);
    }

    /**
     * Select tap in the library grid; selected is a String, so is_selected goes out as a JSON
     * string rather than a boolean.
     */
    @Override
    public void reportMediaSelectClick(String businessId, String selectedType,
                                       String selected,
                                       String tabName) {
        JsonObject builder = createTrackParams(businessId, "media_type", selectedType);
        builder.addProperty("is_selected", selected);
        builder.addProperty("template_id", tabName);

        trackEventAsync(context, "media_library_click_select_media", builder);
    }

    /**
     * Back tap on the edit page, routed by config under media_edit_click_back with mode and
     * index_number.
     */
    @Override
    public void reportEditBackClick(String businessId, String action, int index) {
        JsonObject builder = createTrackParams(businessId, "mode", action);
        builder.addProperty("index_number", index);

        trackEventAsync(context, "media_edit_click_back", builder);
    }

    /**
     * Next tap in the library; a null mediaSelected is written as JSON null, so the media_selected
     * key is always present.
     */
    @Override
    public void reportLibraryNextClick(String businessId, JsonArray mediaSelected, String tabName) {
        JsonObject builder = createBaseParams(businessId);
        builder.add("media_selected", mediaSelected == null ? JsonNull.INSTANCE : mediaSelected);
        builder.addProperty("template_id", tabName);
        trackEventAsync(context, "media_library_click_next", builder);
    }

    /**
     * Library exit, carrying exit_type and the tab name under template_id.
     */
    @Override
    public void reportLibraryExitClick(String businessId, String exitType, String tabName) {
        JsonObject builder = createTrackParams(businessId, "exit_type", exitType);
        builder.addProperty("template_id", tabName);
        trackEventAsync(context, "media_library_click_exit", builder);
    }

    /**
     * Media tap in the library; originTabName is sent under template_id.
     */
    @Override
    public void reportLibraryMediaClick(String businessId, String mediaType, String originTabName) {
        JsonObject builder = createTrackParams(businessId, "media_type", mediaType);
        builder.addProperty("template_id", originTabName);
        trackEventAsync(context, "media_library_click_media", builder);
    }

    /**
     * Folder switch in the library; is_folder_changed is sent as a JSON boolean.
     */
    @Override
    public void reportLibraryFolderChanged(String businessId, boolean isChanged,
                                           String originTabName) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("is_folder_changed", isChanged);
        builder.addProperty("template_id", originTabName);

        trackEventAsync(context, "media_library_click_choose_library", builder);
    }

    /**
     * Full-screen view event: view_common holds is_back=!isInitial and is_initial=isInitial, so
     * exactly one of the two flags is true. Example: isInitial=false gives
     * {"is_back":true,"is_initial":false}. pageType is sent under media_type.
     */
    @Override
    public void reportFullScreenView(String businessId, String pageType, boolean isInitial, String tabName) {
        JsonObject builder = createTrackParams(businessId, "media_type", pageType);

        JsonObject viewObject = new JsonObject();
        putBoolPair(!isInitial, viewObject, "is_back", isInitial, "is_initial");

        builder.add("view_common", viewObject);
        builder.addProperty("template_id", tabName);

        trackEventAsync(context, "media_full_screen_view", builder);
    }

    /**
     * Back tap on the full-screen page, carrying media_type and the tab name under template_id.
     */
    @Override
    public void reportFullScreenBackClick(String businessId, String pageType, String tabName) {
        JsonObject builder = createTrackParams(businessId, "media_type", pageType);
        builder.addProperty("template_id", tabName);

        trackEventAsync(context, "media_full_screen_click_back", builder);
    }

    /**
     * Swipe between media in full-screen preview; source is sent as from_source.
     */
    @Override
    public void reportPreviewSwipe(String businessId, String mediaType, String source) {
        JsonObject builder = createTrackParams(businessId, "media_type", mediaType);
        builder.addProperty("from_source", source);

        trackEventAsync(context, "media_full_screen_swipe", builder);
    }

    /**
     * num_selected comes from mediaCount as passed and is not compared with the size of
     * mediaSelected; a null mediaSelected becomes JSON null.
     */
    @Override
    public void reportFullScreenNextClick(String businessId,
                                          int mediaCount, JsonArray mediaSelected, String tabName) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("num_selected", mediaCount);
        builder.add("media_selected", mediaSelected);
        builder.addProperty("template_id", tabName);
        trackEventAsync(context, "media_full_screen_click_next", builder);
    }

    /**
     * Select tap on the full-screen page; like the library select, is_selected is a string value.
     */
    @Override
    public void reportFullScreenMediaSelect(String businessId, String selectedType,
                                            String selected,
                                            String originTabName) {
        JsonObject builder = createTrackParams(businessId, "media_type", selectedType);
        builder.addProperty("is_selected", selected);
        builder.addProperty("template_id", originTabName);

        trackEventAsync(context, "media_full_screen_click_select_media", builder);
    }

    /**
     * Impression of the video-full toast. The helper puts viewed_objects into builder and returns
     * an entity with page media_create and operation impression; the target toast_video_full is
     * set afterwards, before the send.
     */
    @Override
    public void reportVideoFullToastImpression(String businessId, String action) {
        JsonObject builder = new JsonObject();

        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "capture_mode", action);
        array.add(item);

        SSZMediaTrackEventEntity eventEntity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_create", "impression");
        eventEntity.setTarget_type("toast_video_full");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Mode-change impression, routed by config; the outer object holds only the viewed_objects
     * array.
     */
    @Override
    public void reportModeChangeImpression(String businessId, String action) {
        JsonObject builder = new JsonObject();

        JsonArray array = new JsonArray();
        JsonObject item = createTrackParams(businessId, "mode", action);
        array.add(item);

        builder.add("viewed_objects", array);
        trackEventAsync(context, "media_create_impression_mode_change", builder);
    }

    /**
     * Click and swipe mode changes send the same keys (mode and new_mode) and differ only in the
     * config event name.
     */
    @Override
    public void reportCaptureModeChange(String businessId, String action, String value) {
        JsonObject builder = createTrackParams(businessId, "mode", action);
        builder.addProperty("new_mode", value);

        trackEventAsync(context, "media_create_click_change_mode", builder);
    }

    /**
     * Swipe counterpart of reportCaptureModeChange, routed under media_create_action_swipe.
     */
    @Override
    public void reportCaptureModeSwipe(String businessId, String action, String value) {
        JsonObject builder = createTrackParams(businessId, "mode", action);
        builder.addProperty("new_mode", value);

        trackEventAsync(context, "media_create_action_swipe", builder);
    }

    /**
     * Upload tap on the edit page: createEntityWithParam adds media_source to the payload and
     * starts an entity with page media_edit and operation click; target upload is set before the
     * send.
     */
    @Override
    public void reportMediaUploadClick(String businessId, String processConfig,
                                       JsonArray processMedia, String templateId,
                                       int index, String mediaSource) {
        JsonObject builder = createTrackParams(businessId, "process_config", processConfig);
        builder.add("process_media", processMedia);
        // Adds template_id then index_number through the string-then-int put5.
        put5(builder, "template_id", templateId, index, "index_number");
        SSZMediaTrackEventEntity entity = createEntityWithParam(builder, "media_source",
                mediaSource, "media_edit", "click");
        entity.setTarget_type("upload");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Next tap on the capture page; unlike reportCaptureClick, num_segments is sent even when
     * segmentCount is -1.
     */
    @Override
    public void reportCaptureNextClick(String businessId, String captureMode, boolean isCapturing,
                                       int segmentCount, int duration, int index) {
        JsonObject builder = createTrackParams(businessId, "capture_mode", captureMode);
        builder.addProperty("is_capturing", isCapturing);
        builder.addProperty("num_segments", segmentCount);
        builder.addProperty("video_duration", duration);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_create");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("next");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Confirm in the give-up popup on the edit page, with section give_up_edit_popup and target
     * confirm set after the helper.
     */
    @Override
    public void reportGiveUpConfirm(String businessId, String processConfig,
                                    JsonArray processMedia, int index) {
        JsonObject builder = createBaseParams(businessId);
        // The int-then-string put5 inserts index_number before process_config; process_media
        // follows, added by the helper together with operation click.
        put5(builder, "index_number", index, "process_config", processConfig);

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "process_media",
                processMedia, "media_edit", "click");
        entity.setPage_section("give_up_edit_popup");
        entity.setTarget_type("confirm");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Processing finished successfully; process_media is attached by the helper, and the entity
     * has page media_edit and operation action_process_success.
     */
    @Override
    public void reportProcessSuccess(String businessId, String processConfig, JsonArray processMedia) {
        JsonObject builder = createTrackParams(businessId, "process_config", processConfig);
        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "process_media",
                processMedia, "media_edit", "action_process_success");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Give-up popup impression: the item with process config, media and index sits inside
     * viewed_objects; the entity gets section give_up_edit_popup after creation and no target.
     */
    @Override
    public void reportProcessGiveUpImpression(String businessId, String processConfig,
                                              JsonArray processMedia, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "process_config", processConfig);
        item.add("process_media", processMedia);
        item.addProperty("index_number", index);

        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_edit", "impression");

        entity.setPage_section("give_up_edit_popup");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Panel close on the edit page; createTrackParams with key job_id only rewrites job_id with
     * the same businessId.
     */
    @Override
    public void reportEditPanelClose(String businessId, int index) {
        JsonObject builder = createTrackParams(businessId, "job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setOperation("click");
        entity.setTarget_type("close_panel");
        TrackEventSender.send(builder, entity);
    }

    /**
     * View of the template preview page; the entity has page type and operation view only, with no
     * section or target.
     */
    @Override
    public void reportTemplatePreviewView(String businessId, String templateId, boolean isInitial) {
        JsonObject builder = createTrackParams(businessId, "template_id", templateId);

        JsonObject viewObject = new JsonObject();
        putBoolPair(!isInitial, viewObject, "is_back", isInitial, "is_initial");

        builder.add("view_common", viewObject);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_template_preview");
        eventEntity.setOperation("view");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Use-template tap, sent with page media_create and target use_template.
     */
    @Override
    public void reportUseTemplateClick(String businessId, String templateId) {
        JsonObject builder = createTrackParams(businessId, "template_id", templateId);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_create");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("use_template");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Capture tap on the create page. Optional fields are written only when set: subAction and
     * aspectRatio when non-null and non-empty, num_segments unless segmentCount is -1. Example:
     * subAction "", segmentCount 0, aspectRatio null adds only num_segments=0.
     */
    @Override
    public void reportCaptureClick(String businessId, String action, String subAction, int segmentCount,
                                   String aspectRatio) {
        JsonObject builder = createTrackParams(businessId, "mode", action);
        if (isNonEmpty(subAction)) {
            builder.addProperty("capture_mode", subAction);
        }
        if (isSegmentCountValid(segmentCount)) {
            builder.addProperty("num_segments", segmentCount);
        }
        if (isNonEmpty(aspectRatio)) {
            builder.addProperty("aspect_ratio", aspectRatio);
        }

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_create");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("capture");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Next tap on the template preview page, carrying template_id.
     */
    @Override
    public void reportTemplateNextClick(String businessId, String id) {
        JsonObject builder = createTrackParams(businessId, "template_id", id);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_template_preview");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("next");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Back tap on the template preview page, carrying template_id.
     */
    @Override
    public void reportTemplatePreviewBack(String businessId, String id) {
        JsonObject builder = createTrackParams(businessId, "template_id", id);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_template_preview");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("back");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Template download finished; user_navigated_away is a boolean, and the entity has page and
     * operation only.
     */
    @Override
    public void reportTemplateDownloadEnd(String businessId, String id, boolean userNavigatedAway) {
        JsonObject builder = createTrackParams(businessId, "template_id", id);
        builder.addProperty("user_navigated_away", userNavigatedAway);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_create");
        eventEntity.setOperation("action_end_download_template");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Template download started; the list index is sent under location rather than index_number.
     */
    @Override
    public void reportTemplateDownloadStart(String businessId, String id, int index) {
        JsonObject builder = createTrackParams(businessId, "template_id", id);
        builder.addProperty("location", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_create");
        eventEntity.setOperation("action_start_download_template");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Media edit inside a template; actionType is added as a nested object, and index goes under
     * location.
     */
    @Override
    public void reportTemplateMediaEdit(String businessId, JsonObject actionType, String id, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.add("action_type", actionType);
        builder.addProperty("template_id", id);
        builder.addProperty("location", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_template_trim");
        eventEntity.setOperation("action_edit_template_media");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Back tap on the template trim page; index goes under template_media_location.
     */
    @Override
    public void reportTemplateTrimBack(String businessId, String id, int index) {
        JsonObject builder = createTrackParams(businessId, "template_id", id);
        builder.addProperty("template_media_location", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_template_trim");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("back");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Save tap on the template trim page, with the same payload shape as the back tap above.
     */
    @Override
    public void reportTemplateTrimSave(String businessId, String id, int index) {
        JsonObject builder = createTrackParams(businessId, "template_id", id);
        builder.addProperty("template_media_location", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_template_trim");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("save");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Tap on one media slot of the template preview; the setter order differs from its siblings
     * but only the final values are sent.
     */
    @Override
    public void reportTemplateMediaClick(String businessId, String id, int index) {
        JsonObject builder = createTrackParams(businessId, "template_id", id);
        builder.addProperty("template_media_location", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_template_preview");
        eventEntity.setTarget_type("template_media");
        eventEntity.setOperation("click");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Give-up popup impression on the template trim page. createViewedEntity sets page
     * media_template_trim and section give_up_edit_popup; operation impression is set afterwards,
     * and no target is used.
     */
    @Override
    public void reportTemplateTrimGiveUpImpression(String businessId, int duration, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(businessId);
        item.addProperty("video_duration", duration);
        // Rewrites job_id with the value createBaseParams already wrote, so the key appears once.
        item.addProperty("job_id", businessId);
        item.addProperty("location", index);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_template_trim", "give_up_edit_popup");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Cancel in the give-up popup of the template trim page, sent directly with section
     * give_up_edit_popup and target cancel.
     */
    @Override
    public void reportTemplateTrimGiveUpCancel(String businessId, int duration, int location) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("video_duration", duration);
        builder.addProperty("job_id", businessId);
        builder.addProperty("location", location);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_template_trim");
        entity.setPage_section("give_up_edit_popup");
        entity.setOperation("click");
        entity.setTarget_type("cancel");
        TrackEventSender.send(builder, entity);
    }

    /**
     * View of the template trim page, with template_media_location and view_common built the same
     * way as the other view events.
     */
    @Override
    public void reportTemplateTrimView(String businessId, String id, int index, boolean isInitial) {
        JsonObject builder = createTrackParams(businessId, "template_id", id);
        builder.addProperty("template_media_location", index);

        JsonObject viewObject = new JsonObject();
        putBoolPair(!isInitial, viewObject, "is_back", isInitial, "is_initial");
        builder.add("view_common", viewObject);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_template_trim");
        eventEntity.setOperation("view");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Floating music card impression on the music library page; the outer payload holds only
     * viewed_objects, and target floating_card is set after the helper.
     */
    @Override
    public void reportFloatingCardImpression(String businessId, String musicId, String musicName,
                                             int duration, String currentTab, String md5, int index) {
        JsonObject track1MapBuilder = new JsonObject();

        JsonArray array = new JsonArray();

        JsonObject element = createTrackParams(businessId, "music_id", musicId);
        // The two string-then-int put5 calls add music_name, music_duration, current_tab and
        // index_number to the item, in that order.
        put5(element, "music_name", musicName, duration, "music_duration");
        put5(element, "current_tab", currentTab, index, "index_number");
        element.addProperty("music_md5", md5);
        array.add(element);

        SSZMediaTrackEventEntity eventEntity = createViewedEntityWithType(track1MapBuilder, "viewed_objects",
                array, "media_music_library", "impression");
        eventEntity.setTarget_type("floating_card");
        TrackEventSender.send(track1MapBuilder, eventEntity);
    }

    /**
     * Music trim impression. music_id, music_name and music_md5 are skipped when TextUtils.isEmpty
     * reports null or empty, while music_duration and page_type are always sent; the entity page
     * type is dynamics_page_type with section trim_music_tab.
     */
    @Override
    public void reportMusicTrimImpression(String businessId, int index, String musicId, String musicName,
                                          int duration, String pageType, String md5) {
        // Using job_id as the key only rewrites the job_id that createTrackParams set from the
        // same businessId.
        JsonObject builder = createTrackParams(businessId, "job_id", businessId);
        builder.addProperty("index_number", index);
        if (!TextUtils.isEmpty(musicId)) {
            builder.addProperty("music_id", musicId);
        }
        if (!TextUtils.isEmpty(musicName)) {
            builder.addProperty("music_name", musicName);
        }
        builder.addProperty("music_duration", duration);
        builder.addProperty("page_type", pageType);
        if (!TextUtils.isEmpty(md5)) {
            builder.addProperty("music_md5", md5);
        }

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("dynamics_page_type");
        eventEntity.setPage_section("trim_music_tab");
        eventEntity.setOperation("impression");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Next tap on the trim page, routed by config under media_edit_with_trim_click_next.
     */
    @Override
    public void reportTrimNextClick(String businessId, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);

        trackEventAsync(context, "media_edit_with_trim_click_next", builder);
    }

    /**
     * Next-button impression on the trim page, routed by config.
     */
    @Override
    public void reportTrimImpressionNext(String businessId, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = new JsonObject();
        item.addProperty("index_number", index);
        // The item is built with index_number first and the business ids after it through
        // addBusinessParams, so its key order differs from items seeded by createBaseParams, which
        // start with the ids.
        addBusinessParams(item, businessId);

        array.add(item);
        builder.add("viewed_objects", array);

        trackEventAsync(context, "media_edit_with_trim_impression_next", builder);
    }

    /**
     * Save tap on the trim page, routed by config.
     */
    @Override
    public void reportTrimSaveClick(String businessId, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);

        trackEventAsync(context, "media_edit_with_trim_click_save", builder);
    }

    /**
     * Save-button impression; this item is seeded by createBaseParams, so the business ids come
     * before index_number.
     */
    @Override
    public void reportTrimSaveImpression(String businessId, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(businessId);
        item.addProperty("index_number", index);

        array.add(item);
        builder.add("viewed_objects", array);

        trackEventAsync(context, "media_edit_with_trim_impression_save", builder);
    }

    /**
     * Close tap on the trim page, routed by config.
     */
    @Override
    public void reportTrimCloseClick(String businessId, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);

        trackEventAsync(context, "media_edit_with_trim_click_close", builder);
    }

    /**
     * Close-button impression; like reportTrimImpressionNext, index_number precedes the business
     * ids in the item.
     */
    @Override
    public void reportTrimImpressionClose(String businessId, int index) {
        JsonObject builder = new JsonObject();

        JsonArray array = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("index_number", index);
        addBusinessParams(item, businessId);

        array.add(item);
        builder.add("viewed_objects", array);

        trackEventAsync(context, "media_edit_with_trim_impression_close", builder);
    }

    /**
     * Cancel in the give-up popup of the trim page, sent directly with section give_up_edit_popup
     * and target cancel.
     */
    @Override
    public void reportTrimCancelClick(String businessId, int duration, int index) {
        JsonObject builder = createBaseParams(businessId);

        builder.addProperty("index_number", index);
        builder.addProperty("video_duration", duration);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_with_trim");
        entity.setOperation("click");
        entity.setPage_section("give_up_edit_popup");
        entity.setTarget_type("cancel");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Give-up popup impression on the trim page; the helper sets operation impression and the
     * section is set afterwards.
     */
    @Override
    public void reportTrimGiveUpImpression(String businessId, int duration, int index) {
        JsonObject builder = new JsonObject();

        JsonArray array = new JsonArray();
        JsonObject item = createBaseParams(businessId);

        item.addProperty("index_number", index);
        item.addProperty("video_duration", duration);

        array.add(item);
        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_edit_with_trim", "impression");
        entity.setPage_section("give_up_edit_popup");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Trim change on the edit page; actionType is a string here and is seeded as the third key by
     * createTrackParams.
     */
    @Override
    public void reportTrimChanged(String businessId, String actionType, int mediaNum, int duration, int index) {
        JsonObject builder = createTrackParams(businessId, "action_type", actionType);
        builder.addProperty("num_media", mediaNum);
        builder.addProperty("video_duration", duration);
        builder.addProperty("job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setOperation("action_media_trim_changed");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Back tap on the trim page, sent directly with target back.
     */
    @Override
    public void reportTrimBackClick(String businessId, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_with_trim");
        entity.setOperation("click");
        entity.setTarget_type("back");
        TrackEventSender.send(builder, entity);
    }

    /**
     * View of the trim page, routed by config; view_common follows the same is_back/is_initial
     * rule as the other view events.
     */
    @Override
    public void reportTrimView(String businessId, int duration, String fromSource, boolean isInitial, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("video_duration", duration);
        builder.addProperty("from_source", fromSource);
        builder.addProperty("index_number", index);

        JsonObject viewObject = new JsonObject();
        putBoolPair(!isInitial, viewObject, "is_back", isInitial, "is_initial");
        builder.add("view_common", viewObject);

        trackEventAsync(context, "media_edit_with_trim_view", builder);
    }

    /**
     * Media edit on the trim page; actionType is a nested object here, unlike the string
     * action_type of reportTrimChanged.
     */
    @Override
    public void reportTrimEditMedia(String businessId, int mediaCount, JsonObject actionType,
                                    String fromSource, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("num_media", mediaCount);
        builder.add("action_type", actionType);
        builder.addProperty("index_number", index);
        builder.addProperty("from_source", fromSource);

        trackEventAsync(context, "media_edit_with_trim_action_edit_media", builder);
    }

    /**
     * View of the duration page; stickersAvailable and textAvailable are added as given, and null
     * becomes JSON null.
     */
    @Override
    public void reportDurationView(String businessId, String mediaType, int index,
                                   JsonArray stickersAvailable, JsonArray textAvailable, boolean isInitial) {
        JsonObject builder = createTrackParams(businessId, "media_type", mediaType);
        put5(builder, "job_id", businessId, index, "index_number");
        builder.add("stickers_available", stickersAvailable);
        builder.add("text_available", textAvailable);

        JsonObject viewObject = new JsonObject();
        putBoolPair(!isInitial, viewObject, "is_back", isInitial, "is_initial");
        builder.add("view_common", viewObject);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit_duration");
        eventEntity.setOperation("view");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Tap on the edit-text tool, with text_properties nested and target text_tool_edit_text.
     */
    @Override
    public void reportTextEditClick(String businessId, String action, int index, JsonObject infoParams) {
        JsonObject builder = createTrackParams(businessId, "mode", action);
        put5(builder, "job_id", businessId, index, "index_number");
        builder.add("text_properties", infoParams);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setOperation("click");
        entity.setTarget_type("text_tool_edit_text");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Sticker set-duration impression: same target as reportStickerDurationSetClick, but with
     * operation impression and the item wrapped in viewed_objects.
     */
    @Override
    public void reportStickerDurationSet(String businessId, String action, int index, JsonObject stickerParams) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", action);

        put5(item, "job_id", businessId, index, "index_number");
        item.add("sticker_properties", stickerParams);

        array.add(item);

        SSZMediaTrackEventEntity stickerDurationEntity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_edit", "impression");
        stickerDurationEntity.setTarget_type("sticker_tool_set_duration");
        TrackEventSender.send(builder, stickerDurationEntity);
    }

    /**
     * Cancel in the discard popup of the duration page; action is sent under media_type.
     */
    @Override
    public void reportDurationDiscardCancel(String businessId, String action, int index) {
        JsonObject builder = createTrackParams(businessId, "media_type", action);
        builder.addProperty("job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_duration");
        entity.setPage_section("discard_changes_popup");
        entity.setOperation("click");
        entity.setTarget_type("cancel");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Confirm counterpart of reportDurationDiscardCancel; the payloads are identical and only the
     * target differs.
     */
    @Override
    public void reportDurationDiscardConfirm(String businessId, String action, int index) {
        JsonObject builder = createTrackParams(businessId, "media_type", action);
        builder.addProperty("job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_duration");
        entity.setPage_section("discard_changes_popup");
        entity.setOperation("click");
        entity.setTarget_type("confirm");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Discard popup impression on the duration page; createViewedEntity sets the section and
     * operation impression is set afterwards.
     */
    @Override
    public void reportDurationDiscardImpression(String businessId, String action, int index) {
        JsonObject builder = new JsonObject();

        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "media_type", action);

        put5(item, "job_id", businessId, index, "index_number");
        array.add(item);

        SSZMediaTrackEventEntity eventEntity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit_duration", "discard_changes_popup");
        eventEntity.setOperation("impression");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Duration save action. Because replacing a key keeps its place, the final order is
     * business_id, job_id, text_properties, media_type, index_number, sticker_properties.
     */
    @Override
    public void reportDurationSave(String businessId, JsonObject textParams,
                                   String action, int index,
                                   JsonObject stickerParams) {
        JsonObject builder = createBaseParams(businessId);
        builder.add("text_properties", textParams);
        builder.addProperty("media_type", action);
        put5(builder, "job_id", businessId, index, "index_number");
        builder.add("sticker_properties", stickerParams);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_duration");
        entity.setOperation("action_media_duration_save");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Save tap on the duration page; trackWithTarget sets operation click and target save on the
     * entity and then sends it.
     */
    @Override
    public void reportDurationSaveClick(String businessId, String action, int index) {
        JsonObject builder = createTrackParams(businessId, "media_type", action);
        builder.addProperty("job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_duration");

        trackWithTarget(entity, "click", "save", builder, entity);
    }

    /**
     * Text change on the edit page; action goes under media_type and subAction under action_type.
     */
    @Override
    public void reportTextChanged(String businessId, JsonObject textParams,
                                  String action, String subAction,
                                  int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.add("text_properties", textParams);
        builder.addProperty("media_type", action);
        builder.addProperty("action_type", subAction);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setOperation("action_media_text_changed");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Sticker change on the edit page; entryType goes under media_type and action under
     * action_type.
     */
    @Override
    public void reportStickerChanged(String businessId, JsonObject stickerParams,
                                     String entryType, String action, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.add("sticker_properties", stickerParams);
        builder.addProperty("media_type", entryType);
        builder.addProperty("action_type", action);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setOperation("action_media_sticker_changed");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Text set-duration tap, with text_properties nested and target text_tool_set_duration.
     */
    @Override
    public void reportTextDurationSet(String businessId, String mode,
                                      int index, JsonObject textParams) {
        JsonObject builder = createTrackParams(businessId, "mode", mode);
        put5(builder, "job_id", businessId, index, "index_number");
        builder.add("text_properties", textParams);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setOperation("click");
        entity.setTarget_type("text_tool_set_duration");
        TrackEventSender.send(builder, entity);
    }

    /**
     * View of the text editing page, with view_common built from isInitial.
     */
    @Override
    public void reportTextView(String businessId, String entryType, boolean isInitial, int index) {
        JsonObject builder = createTrackParams(businessId, "media_type", entryType);
        builder.addProperty("index_number", index);

        JsonObject viewObject = new JsonObject();
        putBoolPair(!isInitial, viewObject, "is_back", isInitial, "is_initial");
        builder.add("view_common", viewObject);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit_text");
        eventEntity.setOperation("view");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Text tool hint impression; direction is sent under mode and position under index_number.
     */
    @Override
    public void reportTextToolHint(String businessId, String direction, int position, JsonObject infoParams) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", direction);
        put5(item, "job_id", businessId, position, "index_number");
        item.add("text_properties", infoParams);

        array.add(item);

        SSZMediaTrackEventEntity eventEntity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_edit", "impression");
        eventEntity.setTarget_type("text_tool_hint");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Cancel in the give-up popup of the edit page, sent directly with section give_up_edit_popup.
     */
    @Override
    public void reportEditCancelClick(String businessId, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit");
        eventEntity.setOperation("click");
        eventEntity.setPage_section("give_up_edit_popup");
        eventEntity.setTarget_type("cancel");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Beauty panel impression on the create page; createViewedEntity sets page media_create and
     * section beauty_panel, and operation impression is set afterwards.
     */
    @Override
    public void reportBeautyPanelImpressionView(String businessId, String action, String subAction, int segmentNumber) {
        JsonObject builder = new JsonObject();

        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", action);
        // The string-then-int put5 adds capture_mode then video_segment_number; segmentNumber is
        // sent even when it is -1.
        put5(item, "capture_mode", subAction, segmentNumber, "video_segment_number");
        item.addProperty("job_id", businessId);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_create", "beauty_panel");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Tap on the selected-media bar, routed by config; entryId goes under template_id.
     */
    @Override
    public void reportSelectedMediaBar(String businessId, String action, String entryId, boolean isMediaSelected) {
        JsonObject builder = createTrackParams(businessId, "media_type", action);
        builder.addProperty("template_id", entryId);
        builder.addProperty("is_media_selected", isMediaSelected);
        trackEventAsync(context, "media_library_click_selected_media_bar", builder);
    }

    /**
     * Edit tool impression; tool_type is the int code as passed, and mode is written after the
     * tool fields, before template_id and index_number.
     */
    @Override
    public void reportEditToolImpression(String businessId, String action, int toolType, boolean toolToggle,
                                         String templateId, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(businessId);
        item.addProperty("tool_type", toolType);
        item.addProperty("tool_toggle", toolToggle);
        item.addProperty("mode", action);
        put5(item, "template_id", templateId, index, "index_number");
        array.add(item);

        SSZMediaTrackEventEntity eventEntity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_edit", "impression");
        eventEntity.setTarget_type("edit_tool");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Edit tool tap; entryType goes under mode, and has_music and tool_toggle are booleans.
     */
    @Override
    public void reportEditToolClick(String businessId, String entryType, int toolType, boolean toolToggle,
                                    boolean hasMusic, int index) {
        JsonObject builder = createTrackParams(businessId, "mode", entryType);
        builder.addProperty("tool_type", toolType);
        builder.addProperty("tool_toggle", toolToggle);
        builder.addProperty("has_music", hasMusic);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("edit_tool");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Beauty tool tap: createEntityWithParam writes job_id again with the same businessId and
     * starts an entity with page media_create and operation click.
     */
    @Override
    public void reportBeautyToolClick(String businessId, String mode, String captureMode, int segmentNumber) {
        JsonObject builder = createTrackParams(businessId, "mode", mode);
        put5(builder, "capture_mode", captureMode, segmentNumber, "video_segment_number");

        SSZMediaTrackEventEntity entity = createEntityWithParam(builder, "job_id", businessId,
                "media_create", "click");
        entity.setTarget_type("beauty_tool");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Beauty tool impression; video_segment_number is added only when segmentNumber is not -1.
     */
    @Override
    public void reportBeautyToolImpression(String businessId, String action, String type, int segmentNumber) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", action);
        item.addProperty("capture_mode", type);
        if (isSegmentCountValid(segmentNumber)) {
            item.addProperty("video_segment_number", segmentNumber);
        }
        item.addProperty("job_id", businessId);
        array.add(item);

        SSZMediaTrackEventEntity eventEntity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_create", "impression");
        eventEntity.setTarget_type("beauty_tool");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Beauty panel impression once loaded; trackWithTarget sets operation impression and target
     * beauty_setting on an entity that already has section beauty_panel.
     */
    @Override
    public void reportBeautyPanelImpressionLoaded(String businessId,
                                                  String mode,
                                                  String captureMode, int segmentNumber,
                                                  String beautySetting) {
        JsonObject builder = new JsonObject();

        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        put5(item, "capture_mode", captureMode, segmentNumber, "video_segment_number");
        item.addProperty("job_id", businessId);
        item.addProperty("beauty_setting", beautySetting);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_create", "beauty_panel");

        trackWithTarget(entity, "impression", "beauty_setting", builder, entity);
    }

    /**
     * Beauty setting tap. id is the business id; entryId is sent under capture_mode and tag under
     * video_segment_number.
     */
    @Override
    public void reportBeautySettingClick(String id, String subAction, String entryId, int tag,
                                         String beautySetting) {
        JsonObject builder = createTrackParams(id, "mode", subAction);
        put5(builder, "capture_mode", entryId, tag, "video_segment_number");
        builder.addProperty("job_id", id);
        builder.addProperty("beauty_setting", beautySetting);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setPage_section("beauty_panel");
        entity.setOperation("click");
        entity.setTarget_type("beauty_setting");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Beauty reset tap in the beauty panel; trackWithTarget supplies operation click and target
     * beauty_reset.
     */
    @Override
    public void reportBeautyReset(String businessId, String mode, String captureMode, int segmentNumber) {
        JsonObject builder = createTrackParams(businessId, "mode", mode);

        put5(builder, "capture_mode", captureMode, segmentNumber, "video_segment_number");
        builder.addProperty("job_id", businessId);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setPage_section("beauty_panel");

        trackWithTarget(entity, "click", "beauty_reset", builder, entity);
    }

    /**
     * Volume tab impression on the music edit page; only the section differs from
     * reportMusicTabImpression below.
     */
    @Override
    public void reportMusicVolumeImpression(String businessId, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(businessId);
        item.addProperty("index_number", index);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit_music", "volume_tab");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Music tab impression on the music edit page, built the same way as the volume tab
     * impression.
     */
    @Override
    public void reportMusicTabImpression(String businessId, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(businessId);
        item.addProperty("index_number", index);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit_music", "music_tab");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Preview tap on the floating music card; the same keys as reportFloatingCardTrimClick,
     * written one by one in a different order.
     */
    @Override
    public void reportMusicPreviewFloatingCard(String businessId, String musicId, String musicName,
                                               int duration, String currentTab, String md5, int index) {
        JsonObject builder = createTrackParams(businessId, "music_id", musicId);
        builder.addProperty("music_name", musicName);
        builder.addProperty("music_duration", duration);
        builder.addProperty("index_number", index);
        builder.addProperty("current_tab", currentTab);
        builder.addProperty("music_md5", md5);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_music_library");
        eventEntity.setPage_section("floating_card");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("preview");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Trim tap on the floating music card; page and section are set inline, operation and target
     * by trackWithTarget.
     */
    @Override
    public void reportFloatingCardTrimClick(String businessId, String musicId, String musicName,
                                            int duration, String currentTab, String md5, int index) {
        JsonObject builder = createTrackParams(businessId, "music_id", musicId);
        put5(builder, "music_name", musicName, duration, "music_duration");
        put5(builder, "current_tab", currentTab, index, "index_number");
        builder.addProperty("music_md5", md5);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_music_library");
        eventEntity.setPage_section("floating_card");
        trackWithTarget(eventEntity, "click", "trim", builder, eventEntity);
    }

    /**
     * Volume tap sent with section music_tab and target volume; reportVolumeClick further down
     * sends section volume_tab and target music.
     */
    @Override
    public void reportVolumeClick2(String id, int index) {
        JsonObject builder = createBaseParams(id);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_music");
        entity.setPage_section("music_tab");
        entity.setOperation("click");
        entity.setTarget_type("volume");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Music change on the create page; music_id, music_name and music_md5 are added only when
     * non-null and non-empty, while music_properties is always added and may be JSON null.
     */
    @Override
    public void reportMusicChanged(String businessId, String mediaType, String actionType, String musicId,
                                   String musicName, String musicMd5, JsonObject musicProperties) {
        JsonObject builder = createTrackParams(businessId, "media_type", mediaType);
        builder.addProperty("action_type", actionType);
        if (isNonEmpty(musicId)) {
            builder.addProperty("music_id", musicId);
        }
        if (isNonEmpty(musicName)) {
            builder.addProperty("music_name", musicName);

        }
        if (isNonEmpty(musicMd5)) {
            builder.addProperty("music_md5", musicMd5);
        }
        builder.add("music_properties", musicProperties);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("action_media_music_changed");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Music edit change. music_id, music_name and music_md5 are skipped when null, music_duration
     * when 0, and music_properties when null. is_music_volume_changed and music_volume are sent
     * only when musicId is non-null. Example: musicId null, musicDuration 0 leaves all six of
     * those keys out.
     */
    @Override
    public void reportMusicEditChanged(String businessId, String mediaType,
                                       String musicId, String musicName, int musicDuration, String actionType,
                                       JsonObject musicProperties, String musicMd5, int index,
                                       boolean isOriginalSoundVolumeChanged, int originalSoundVolume,
                                       boolean isMusicVolumeChanged, int musicVolume, int videoStart,
                                       int videoEnd) {
        JsonObject builder = createTrackParams(businessId, "media_type", mediaType);
        if (musicId != null) {
            builder.addProperty("music_id", musicId);
        }
        if (musicName != null) {
            builder.addProperty("music_name", musicName);
        }
        if (musicDuration != 0) {
            builder.addProperty("music_duration", musicDuration);
        }

        builder.addProperty("action_type", actionType);
        if (musicProperties != null) {
            builder.add("music_properties", musicProperties);
        }
        if (musicMd5 != null) {
            builder.addProperty("music_md5", musicMd5);
        }
        builder.addProperty("index_number", index);
        builder.addProperty("is_original_sound_volume_changed", isOriginalSoundVolumeChanged);
        builder.addProperty("original_sound_volume", originalSoundVolume);

        if (musicId != null) {
            builder.addProperty("is_music_volume_changed", isMusicVolumeChanged);
            builder.addProperty("music_volume", musicVolume);
        }
        builder.addProperty("video_start", videoStart);
        builder.addProperty("video_end", videoEnd);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_music");
        entity.setOperation("action_media_music_changed");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Volume tap with section volume_tab and target music; createTrackParams with job_id only
     * rewrites the existing job_id.
     */
    @Override
    public void reportVolumeClick(String id, int index) {
        JsonObject builder = createTrackParams(id, "job_id", id);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_music");
        entity.setPage_section("volume_tab");
        entity.setOperation("click");
        entity.setTarget_type("music");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Trim tap in the local music tab; position and index_number are sent as separate ints.
     */
    @Override
    public void reportMusicTrimClick(String id, String musicId, String name,
                                     int duration,
                                     int position, String md5, int index) {
        JsonObject builder = createTrackParams(id, "music_id", musicId);
        builder.addProperty("music_name", name);
        builder.addProperty("music_duration", duration);
        builder.addProperty("position", position);
        builder.addProperty("index_number", index);
        builder.addProperty("music_md5", md5);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setPage_section("local_tab");
        entity.setOperation("click");
        entity.setTarget_type("music_trim");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Use tap in the hot music tab, with is_downloaded as a boolean.
     */
    @Override
    public void reportHotMusicUseClick(String id, String musicId, boolean isDownloaded, int position,
                                       int index) {
        JsonObject builder = createTrackParams(id, "music_id", musicId);
        builder.addProperty("is_downloaded", isDownloaded);
        builder.addProperty("index_number", index);
        builder.addProperty("position", position);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setPage_section("hot_tab");
        entity.setOperation("click");
        entity.setTarget_type("music_use");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Local music tab impression, with section local_tab and operation impression set after the
     * helper.
     */
    @Override
    public void reportMusicLocalTabImpression(String id, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(id);
        item.addProperty("index_number", index);
        array.add(item);
        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_music_library", "local_tab");
        entity.setOperation("impression");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Retry tap after music failed to load, carrying fail_type.
     */
    @Override
    public void reportMusicLoadRetry(String businessId, String failType, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);
        builder.addProperty("fail_type", failType);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setPage_section("loading_failed");
        entity.setOperation("click");
        entity.setTarget_type("retry");
        TrackEventSender.send(builder, entity);
    }

    /**
     * View of the music edit page, with view_common built from isInitial.
     */
    @Override
    public void reportMusicEditView(String businessId, int index, boolean isInitial) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);

        JsonObject viewCommon = new JsonObject();
        putBoolPair(!isInitial, viewCommon, "is_back", isInitial, "is_initial");
        builder.add("view_common", viewCommon);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_music");
        entity.setOperation("view");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Tap on the hot tab of the music library.
     */
    @Override
    public void reportMusicHotTabClick(String businessId, int index) {
        JsonObject builder = createBaseParams(businessId);

        builder.addProperty("index_number", index);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setOperation("click");
        entity.setTarget_type("hot_tab");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Hot tab impression; as in other items built with addBusinessParams, index_number precedes
     * the business ids.
     */
    @Override
    public void reportMusicHotTabImpression(String id, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = new JsonObject();
        item.addProperty("index_number", index);
        addBusinessParams(item, id);

        array.add(item);
        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_music_library", "hot_tab");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Load-failed impression in the music library; the int-then-string put5 writes index_number
     * before fail_type.
     */
    @Override
    public void reportMusicLoadFailedImpression(String businessId, String failType, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(businessId);
        put5(item, "index_number", index, "fail_type", failType);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_music_library", "loading_failed");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Music use impression in the music tab; trackWithTarget adds operation impression and target
     * music_use to the page and section from createViewedEntity.
     */
    @Override
    public void reportMusicUseImpression(String businessId, String musicId, int position, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "music_id", musicId);
        item.addProperty("position", position);
        item.addProperty("job_id", businessId);
        item.addProperty("index_number", index);
        array.add(item);

        SSZMediaTrackEventEntity eventEntity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit_music", "music_tab");

        trackWithTarget(eventEntity, "impression", "music_use", builder, eventEntity);
    }

    /**
     * Use tap in the local music tab, carrying name, duration, position and md5.
     */
    @Override
    public void reportMusicUseClick(String id, String musicId, String musicName, int duration, int position,
                                    String musicMd5, int index) {
        JsonObject builder = createTrackParams(id, "music_id", musicId);
        builder.addProperty("music_name", musicName);
        builder.addProperty("music_duration", duration);
        builder.addProperty("index_number", index);
        builder.addProperty("position", position);
        builder.addProperty("music_md5", musicMd5);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setPage_section("local_tab");
        entity.setOperation("click");
        entity.setTarget_type("music_use");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Music use tap on the voiceover flow, sent with page media_edit_music and section music_tab.
     */
    @Override
    public void reportMusicUseClickVoiceover(String businessId, String musicId, int position, int index) {
        JsonObject builder = createTrackParams(businessId, "music_id", musicId);
        builder.addProperty("position", position);
        builder.addProperty("job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_music");
        entity.setPage_section("music_tab");
        entity.setOperation("click");
        entity.setTarget_type("music_use");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Preview tap in the local music tab, carrying the same fields as reportMusicUseClick.
     */
    @Override
    public void reportMusicPreviewFromLocal(String businessId, String musicId,
                                            String musicName, int duration,
                                            int position, String md5, int index) {
        JsonObject builder = createTrackParams(businessId, "music_id", musicId);
        builder.addProperty("music_name", musicName);
        builder.addProperty("music_duration", duration);
        builder.addProperty("position", position);
        builder.addProperty("index_number", index);
        builder.addProperty("music_md5", md5);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_music_library");
        eventEntity.setPage_section("local_tab");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("music_preview");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Preview tap in the hot music tab, with is_downloaded.
     */
    @Override
    public void reportMusicPreviewClick(String businessId, String musicId, boolean isDownloaded, int position,
                                        int index) {
        JsonObject builder = createTrackParams(businessId, "music_id", musicId);
        builder.addProperty("is_downloaded", isDownloaded);
        builder.addProperty("position", position);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setPage_section("hot_tab");
        entity.setOperation("click");
        entity.setTarget_type("music_preview");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Local tab tap; the single string argument is passed to createBaseParams, so it fills both
     * business_id and job_id.
     */
    @Override
    public void reportMusicLocalTabClick(String musicId, int index) {
        JsonObject builder = createBaseParams(musicId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setOperation("click");
        entity.setTarget_type("local_tab");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Keep-original-sound toggle on the voiceover page; toggle_on is a boolean.
     */
    @Override
    public void reportKeepOriginalSoundClick(String businessId, int index, boolean toggleOn) {
        JsonObject builder = createTrackParams(businessId, "job_id", businessId);
        builder.addProperty("index_number", index);
        builder.addProperty("toggle_on", toggleOn);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_voiceover");
        entity.setOperation("click");
        entity.setTarget_type("keep_original_sound");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic effect applied on the create page. mode and capture_mode are skipped when null or
     * empty, magic_type and location are always written, and video_segment_number comes from
     * length only when it is not -1.
     */
    @Override
    public void reportMagicApplied(String businessId, String entryType,
                                   String captureType,
                                   String effectId,
                                   String magicType, int location, int length) {
        JsonObject builder = createBaseParams(businessId);
        if (isNonEmpty(entryType)) {
            builder.addProperty("mode", entryType);
        }
        if (isNonEmpty(captureType)) {
            builder.addProperty("capture_mode", captureType);
        }
        builder.addProperty("magic_id", effectId);

        put5(builder, "magic_type", magicType, location, "location");
        if (isSegmentCountValid(length)) {
            builder.addProperty("video_segment_number", length);
        }
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("action_apply_magic");
        TrackEventSender.send(builder, entity);
    }

    /**
     * View of the magic edit page, with view_common built from isInitial.
     */
    @Override
    public void reportMagicView(String businessId, boolean isInitial, int index) {
        JsonObject builder = createBaseParams(businessId);

        builder.addProperty("index_number", index);

        JsonObject viewCommon = new JsonObject();
        putBoolPair(!isInitial, viewCommon, "is_back", isInitial, "is_initial");
        builder.add("view_common", viewCommon);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_magic");
        entity.setOperation("view");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic change on the magic edit page; entryType goes under media_type.
     */
    @Override
    public void reportMagicActionChanged(String businessId, String entryType, String effectId, String action, int index) {
        JsonObject builder = createTrackParams(businessId, "media_type", entryType);

        builder.addProperty("magic_id", effectId);
        builder.addProperty("action_type", action);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit_magic");
        eventEntity.setOperation("action_media_magic_changed");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Magic tap in the magic panel of the edit page, with is_downloaded and is_cancelled as
     * booleans.
     */
    @Override
    public void reportMagicClickEvent(String businessId, String effectId,
                                      int location, String magicType,
                                      boolean isDownloaded, boolean isCancelled, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);
        builder.addProperty("magic_id", effectId);
        builder.addProperty("location", location);
        builder.addProperty("magic_type", magicType);
        builder.addProperty("is_downloaded", isDownloaded);
        builder.addProperty("is_cancelled", isCancelled);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_magic");
        entity.setPage_section("magic_panel");
        entity.setOperation("click");
        entity.setTarget_type("magic");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic removal tap in the create page panel; optional mode, capture_mode and segment number
     * follow the same empty and -1 rules as reportMagicApplied.
     */
    @Override
    public void reportMagicRemoveEvent(String businessId, String mode, String captureMode,
                                       int segmentNumber, String magicId) {
        JsonObject builder = createBaseParams(businessId);
        if (isNonEmpty(mode)) {
            builder.addProperty("mode", mode);
        }
        if (isNonEmpty(captureMode)) {
            builder.addProperty("capture_mode", captureMode);
        }

        if (isSegmentCountValid(segmentNumber)) {
            builder.addProperty("video_segment_number", segmentNumber);
        }
        builder.addProperty("magic_id", magicId);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setPage_section("magic_panel");

        trackWithTarget(entity, "click", "remove_magic", builder, entity);
    }

    /**
     * Retry tap in the magic loading-failed panel of the edit page.
     */
    @Override
    public void reportMagicLoadingRetry(String businessId, String magicType, int index) {
        JsonObject builder = createBaseParams(businessId);

        builder.addProperty("index_number", index);
        builder.addProperty("magic_type", magicType);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_magic");
        entity.setPage_section("loading_failed_panel");
        entity.setOperation("click");
        entity.setTarget_type("retry");
        TrackEventSender.send(builder, entity);

    }

    /**
     * Sticker panel impression on the edit page, with section sticker_panel and operation
     * impression.
     */
    @Override
    public void reportStickerPanelImpression(String id, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(id);
        item.addProperty("index_number", index);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit", "sticker_panel");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Sticker limit toast impression; target sticker_limit_toast is set after the helper.
     */
    @Override
    public void reportStickerLimitToast(String businessId, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(businessId);
        item.addProperty("index_number", index);
        array.add(item);

        SSZMediaTrackEventEntity toolImpressEntity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_edit", "impression");
        toolImpressEntity.setTarget_type("sticker_limit_toast");

        TrackEventSender.send(builder, toolImpressEntity);
    }

    /**
     * Sticker tool hint impression, with sticker_properties nested in the item.
     */
    @Override
    public void reportStickerToolHint(String businessId, String action, int index, JsonObject stickerParams) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", action);
        put5(item, "job_id", businessId, index, "index_number");
        item.add("sticker_properties", stickerParams);

        array.add(item);
        SSZMediaTrackEventEntity toolImpressEntity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_edit", "impression");
        toolImpressEntity.setTarget_type("sticker_tool_hint");

        TrackEventSender.send(builder, toolImpressEntity);
    }

    /**
     * Sticker tap in the panel; location is sent under position, and trackWithTarget supplies
     * operation click and target sticker.
     */
    @Override
    public void reportStickerPanelClick(String businessId, String stickerId, int location, int index) {
        JsonObject builder = createTrackParams(businessId, "sticker_id", stickerId);
        builder.addProperty("position", location);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setPage_section("sticker_panel");
        trackWithTarget(entity, "click", "sticker", builder, entity);
    }

    /**
     * Sticker impression in the panel; trackWithTarget adds operation impression and target
     * sticker.
     */
    @Override
    public void reportStickerImpression(String businessId, String stickerId, int position, int index) {

        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "sticker_id", stickerId);
        item.addProperty("position", position);
        item.addProperty("index_number", index);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit", "sticker_panel");
        trackWithTarget(entity, "impression", "sticker", builder, entity);
    }

    /**
     * Magic loading-failed impression on the magic edit page.
     */
    @Override
    public void reportMagicLoadingImpression(String businessId, String magicType, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "magic_type", magicType);
        item.addProperty("index_number", index);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit_magic", "loading_failed_panel");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic panel close on the create page; each optional field is written only when set.
     */
    @Override
    public void reportMagicPanelClose(String businessId, String entryType,
                                      String captureType, int length) {
        JsonObject builder = createBaseParams(businessId);
        if (isNonEmpty(entryType)) {
            builder.addProperty("mode", entryType);
        }
        if (isNonEmpty(captureType)) {
            builder.addProperty("capture_mode", captureType);
        }
        if (isSegmentCountValid(length)) {
            builder.addProperty("video_segment_number", length);
        }
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setPage_section("magic_panel");
        entity.setOperation("click");
        entity.setTarget_type("close_panel");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic item impression in the create page panel; trackWithTarget supplies operation
     * impression and target magic.
     */
    @Override
    public void reportMagicPanelImpression(String businessId, String entryType,
                                           String captureType,
                                           String effectId,
                                           String magicType, int location, boolean isDownloaded, int length) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(businessId);
        if (isNonEmpty(entryType)) {
            item.addProperty("mode", entryType);
        }
        if (isNonEmpty(captureType)) {
            item.addProperty("capture_mode", captureType);
        }
        item.addProperty("magic_id", effectId);

        item.addProperty("magic_type", magicType);
        item.addProperty("location", location);
        item.addProperty("is_downloaded", isDownloaded);

        if (isSegmentCountValid(length)) {
            item.addProperty("video_segment_number", length);
        }
        array.add(item);
        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_create", "magic_panel");

        trackWithTarget(entity, "impression", "magic", builder, entity);
    }

    /**
     * Magic tap in the create page panel. The arguments map to keys by position: magicId is sent
     * under magic_type, index under location, the boolean length under is_downloaded, tagId under
     * video_segment_number when it is not -1, and useDefaultFlag under is_cancelled.
     */
    @Override
    public void reportMagicPanelClick(String businessId, String entryType,
                                      String captureType,
                                      String effectId,
                                      String magicId, int index, boolean length, int tagId, boolean useDefaultFlag) {
        JsonObject builder = createBaseParams(businessId);
        if (isNonEmpty(entryType)) {
            builder.addProperty("mode", entryType);
        }
        if (isNonEmpty(captureType)) {
            builder.addProperty("capture_mode", captureType);
        }
        builder.addProperty("magic_id", effectId);

        builder.addProperty("magic_type", magicId);
        builder.addProperty("location", index);
        builder.addProperty("is_downloaded", length);
        if (isSegmentCountValid(tagId)) {
            builder.addProperty("video_segment_number", tagId);
        }
        builder.addProperty("is_cancelled", useDefaultFlag);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setPage_section("magic_panel");
        entity.setOperation("click");
        entity.setTarget_type("magic");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic panel impression on the create page; capture_mode is always written here, even when
     * empty.
     */
    @Override
    public void reportMagicPanelImpressionCreate(String businessId, String entryType, String captureType, int length) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", entryType);
        item.addProperty("capture_mode", captureType);
        if (isSegmentCountValid(length)) {
            item.addProperty("video_segment_number", length);
        }
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_create", "magic_panel");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic impression once the panel on the edit page has loaded; trackWithTarget sets operation
     * impression and target magic.
     */
    @Override
    public void reportMagicPanelImpressionLoaded(String businessId, String magicId, int location,
                                                 String magicType,
                                                 boolean isDownloaded, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "magic_id", magicId);
        item.addProperty("location", location);
        item.addProperty("magic_type", magicType);
        item.addProperty("is_downloaded", isDownloaded);
        item.addProperty("index_number", index);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit_magic", "magic_panel");

        trackWithTarget(entity, "impression", "magic", builder, entity);
    }

    /**
     * Close tap on the magic edit page.
     */
    @Override
    public void reportMagicClose(String businessId, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_magic");
        entity.setOperation("click");
        entity.setTarget_type("close");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Segment delete tap; the inline -1 test matches isSegmentCountValid, so a count of 0 is still
     * sent.
     */
    @Override
    public void reportSegmentDelete(String businessId, String type, int segmentCount) {

        JsonObject builder = createTrackParams(businessId, "capture_mode", type);
        if (segmentCount != -1) {
            builder.addProperty("num_segments", segmentCount);
        }

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("click");
        entity.setTarget_type("delete");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Give-up popup impression on the magic page; index_number precedes process_config, then
     * process_media.
     */
    @Override
    public void reportMagicGiveUpImpression(String businessId, String processConfig, JsonArray processMedia,
                                            int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(businessId);
        put5(item, "index_number", index, "process_config", processConfig);
        item.add("process_media", processMedia);

        array.add(item);
        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit_magic", "give_up_edit_popup");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);

    }

    /**
     * Cancel in the magic page's give-up popup.
     */
    @Override
    public void reportMagicGiveUpCancel(String businessId, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_magic");
        entity.setPage_section("give_up_edit_popup");
        entity.setOperation("click");
        entity.setTarget_type("cancel");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic change on the create page. magicIds is iterated without a null check; each id becomes
     * one element, for example {"a","b"} gives magic_id=["a","b"].
     */
    @Override
    public void reportMagicChanged(String businessId, String entryType, String[] magicIds,
                                   String action, int segmentUsed) {

        JsonObject builder = createTrackParams(businessId, "media_type", entryType);

        JsonArray magicIdArray = new JsonArray();
        for (String effectId : magicIds) {
            magicIdArray.add(effectId);
        }
        builder.add("magic_id", magicIdArray);
        builder.addProperty("action_type", action);
        builder.addProperty("segment_used", segmentUsed);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("action_media_magic_changed");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Save tap on the magic edit page.
     */
    @Override
    public void reportMagicSave(String businessId, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_magic");
        entity.setOperation("click");
        entity.setTarget_type("save");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Remove-magic tap in the magic panel of the edit page.
     */
    @Override
    public void reportMagicRemoveClick(String businessId, String magicId, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);
        builder.addProperty("magic_id", magicId);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_magic");
        entity.setPage_section("magic_panel");
        entity.setOperation("click");
        entity.setTarget_type("remove_magic");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Confirm in the reset-all-beauty popup; the payload matches reportBeautyResetCancel and only
     * the target differs.
     */
    @Override
    public void reportBeautyResetConfirm(String businessId, String entryType) {
        JsonObject builder = createTrackParams(businessId, "capture_mode", entryType);
        builder.addProperty("job_id", businessId);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setPage_section("reset_all_beauty_effects_popup");

        trackWithTarget(entity, "click", "confirm", builder, entity);
    }

    /**
     * Cancel in the reset-all-beauty popup.
     */
    @Override
    public void reportBeautyResetCancel(String businessId, String entryType) {
        JsonObject builder = createTrackParams(businessId, "capture_mode", entryType);
        builder.addProperty("job_id", businessId);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setPage_section("reset_all_beauty_effects_popup");

        trackWithTarget(entity, "click", "cancel", builder, entity);
    }

    /**
     * Impression of the reset-all-beauty popup, with section reset_all_beauty_effects_popup.
     */
    @Override
    public void reportBeautyResetImpression(String businessId, String entryType) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "capture_mode", entryType);
        item.addProperty("job_id", businessId);

        array.add(item);
        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_create", "reset_all_beauty_effects_popup");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Auto-trim popup impression, routed by config; index_number precedes the business ids in the
     * item.
     */
    @Override
    public void reportAutoTrimImpression(String businessId, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = new JsonObject();
        item.addProperty("index_number", index);
        addBusinessParams(item, businessId);

        array.add(item);
        builder.add("viewed_objects", array);

        trackEventAsync(context, "media_edit_impression_auto_trim_popup", builder);
    }

    /**
     * Writes business_id, derived from businessId through MediaViewUtils.getBusinessId, and
     * job_id, the raw businessId. Every payload seeded by createBaseParams gets both keys from
     * here, and items built by hand call it directly.
     */
    public final void addBusinessParams(JsonObject params, String businessId) {
        params.addProperty("business_id", MediaViewUtils.getBusinessId(businessId));
        params.addProperty("job_id", businessId);
    }

    /**
     * Auto-trim popup cancel, routed by config.
     */
    @Override
    public void reportAutoTrimCancel(String id, int index) {
        JsonObject builder = createBaseParams(id);
        builder.addProperty("index_number", index);

        trackEventAsync(context, "media_edit_click_auto_trim_popup_cancel", builder);
    }

    /**
     * Auto-trim popup confirm; the payload is built by hand, so num_media and index_number come
     * before the business ids.
     */
    @Override
    public void reportAutoTrimConfirm(String businessId, int mediaCount, int index) {
        JsonObject param = new JsonObject();
        param.addProperty("num_media", mediaCount);
        param.addProperty("index_number", index);
        addBusinessParams(param, businessId);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit");
        eventEntity.setPage_section("auto_trim_popup");

        trackWithTarget(eventEntity, "click", "confirm", param, eventEntity);
    }

    /**
     * Voiceover save tap; createTrackParams with job_id only rewrites the existing job_id.
     */
    @Override
    public void reportVoiceoverSaveClick(String businessId, int index) {
        JsonObject builder = createTrackParams(businessId, "job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_voiceover");
        entity.setOperation("click");
        entity.setTarget_type("save");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Voiceover undo tap.
     */
    @Override
    public void reportVoiceoverUndo(String businessId, int index) {
        JsonObject builder = createTrackParams(businessId, "job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_voiceover");
        entity.setOperation("click");
        entity.setTarget_type("undo");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Cancel in the voiceover discard popup; the payload matches the confirm event below, which
     * differs only in target.
     */
    @Override
    public void reportVoiceoverDiscardCancel(String businessId, String entryType, int index) {
        JsonObject builder = createTrackParams(businessId, "media_type", entryType);
        builder.addProperty("job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit_voiceover");
        eventEntity.setPage_section("discard_changes_popup");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("cancel");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Voiceover discard popup impression.
     */
    @Override
    public void reportVoiceoverDiscardImpression(String businessId, String entryType, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "media_type", entryType);
        put5(item, "job_id", businessId, index, "index_number");
        array.add(item);

        SSZMediaTrackEventEntity eventEntity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit_voiceover", "discard_changes_popup");
        eventEntity.setOperation("impression");

        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Confirm in the voiceover discard popup.
     */
    @Override
    public void reportVoiceoverDiscardConfirm(String businessId, String entryType, int index) {
        JsonObject builder = createTrackParams(businessId, "media_type", entryType);
        builder.addProperty("job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit_voiceover");
        eventEntity.setPage_section("discard_changes_popup");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("confirm");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Record tap on the voiceover page; is_active is a boolean.
     */
    @Override
    public void reportVoiceoverRecord(String businessId, int index, boolean isActive) {
        JsonObject builder = createTrackParams(businessId, "job_id", businessId);
        builder.addProperty("index_number", index);
        builder.addProperty("is_active", isActive);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit_voiceover");
        eventEntity.setOperation("click");
        eventEntity.setTarget_type("record");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * Back tap on the voiceover page.
     */
    @Override
    public void reportVoiceoverBackClick(String businessId, int index) {
        JsonObject builder = createTrackParams(businessId, "job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_voiceover");
        entity.setOperation("click");
        entity.setTarget_type("back");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Voiceover change on the edit page, carrying the segment array and the keep-original-sound
     * flag.
     */
    @Override
    public void reportVoiceoverChanged(String businessId, String action, int duration, int index,
                                       JsonArray arrayObject, boolean keepOriginalSound) {
        JsonObject builder = createTrackParams(businessId, "action_type", action);
        builder.addProperty("video_duration", duration);
        builder.addProperty("job_id", businessId);
        builder.addProperty("index_number", index);
        builder.add("voiceover_segments", arrayObject);
        builder.addProperty("is_keep_original_sound", keepOriginalSound);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_edit");
        eventEntity.setOperation("action_media_voiceover_changed");
        TrackEventSender.send(builder, eventEntity);
    }

    /**
     * View of the voiceover page; job_id is rewritten with the same value before index_number is
     * added.
     */
    @Override
    public void reportVoiceoverView(String businessId, int duration, int index, boolean isInitial) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("video_duration", duration);
        builder.addProperty("job_id", businessId);
        builder.addProperty("index_number", index);

        JsonObject viewObject = new JsonObject();
        putBoolPair(!isInitial, viewObject, "is_back", isInitial, "is_initial");
        builder.add("view_common", viewObject);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_voiceover");
        entity.setOperation("view");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Impression of the music permissions popup.
     */
    @Override
    public void reportMusicPermissionImpression(String id, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(id);
        item.addProperty("index_number", index);
        array.add(item);

        // createViewedEntity sets page media_music_library and section permissions_popup;
        // operation impression is set afterwards.
        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_music_library", "permissions_popup");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Settings tap in the music permissions popup.
     */
    @Override
    public void reportMusicPermissionSetting(String id, int index) {
        JsonObject builder = createBaseParams(id);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setPage_section("permissions_popup");
        entity.setOperation("click");
        entity.setTarget_type("setting");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Cancel tap in the music permissions popup.
     */
    @Override
    public void reportMusicPermissionCancel(String id, int index) {
        JsonObject builder = createBaseParams(id);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setPage_section("permissions_popup");
        entity.setOperation("click");
        entity.setTarget_type("cancel");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Impression of the popup for deleting captured media.
     */
    @Override
    public void reportCaptureDeleteImpression(String businessId, String captureMode) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "capture_mode", captureMode);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_create", "capturing_media_delete_popup");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Cancel in the popup for deleting captured media.
     */
    @Override
    public void reportCaptureDeleteCancel(String businessId, String entryType) {
        JsonObject builder = createTrackParams(businessId, "capture_mode", entryType);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setPage_section("capturing_media_delete_popup");
        entity.setOperation("click");
        entity.setTarget_type("cancel");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Impression of the start-over popup on the create page.
     */
    @Override
    public void reportCaptureStartOverImpression(String businessId, String captureMode) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "capture_mode", captureMode);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_create", "capturing_media_start_over_popup");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Permission request or response. Unlike the other events, the payload has no business ids,
     * only permission_type, auto_page_view_id and, when present, permission_response. An empty or
     * null response selects operation action_permission_request; any other value selects
     * action_permission_response.
     */
    @Override
    public void reportPermissionEvent(String permissionType, String pageViewId, String permissionResponse) {
        JsonObject builder = createPermissionParams("permission_type", permissionType, "auto_page_view_id",
                pageViewId);

        if (!TextUtils.isEmpty(permissionResponse)) {
            builder.addProperty("permission_response", permissionResponse);
        }
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("dynamics_page_type");
        if (!TextUtils.isEmpty(permissionResponse)) {
            entity.setOperation("action_permission_response");
        } else {
            entity.setOperation("action_permission_request");
        }
        entity.setPage_section("permission_popup");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Passes "" as the response, so the event goes out as action_permission_request without a
     * permission_response key.
     */
    @Override
    public void reportPermissionDialogShow(String jobId, int pageType) {
        reportPermissionEvent("music", jobId, "");
    }

    @Override
    public void reportPermissionGrant(String jobId, int pageType) {
        // Passes "allow", so the event goes out as action_permission_response with
        // permission_response=allow.
        reportPermissionEvent("music", jobId, "allow");
    }

    @Override
    public void reportPermissionDeny(String jobId, int pageType) {
        // Passes "deny", so the event goes out as action_permission_response with
        // permission_response=deny.
        reportPermissionEvent("music", jobId, "deny");
    }

    /**
     * Current-view impression on the edit page, routed by config under media_edit_current_view.
     */
    @Override
    public void reportEditCurrentView(String businessId, String mode, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        item.addProperty("index_number", index);
        array.add(item);

        builder.add("viewed_objects", array);
        trackEventAsync(context, "media_edit_current_view", builder);
    }

    /**
     * Sticker load-failed impression; index_number precedes the business ids in the item.
     */
    @Override
    public void reportStickerLoadFailedImpression(String businessId, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = new JsonObject();
        item.addProperty("index_number", index);
        addBusinessParams(item, businessId);

        array.add(item);
        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_edit", "sticker_loading_failed_panel");
        entity.setOperation("impression");

        TrackEventSender.send(builder, entity);
    }

    /**
     * Retry tap in the sticker loading-failed panel.
     */
    @Override
    public void reportStickerLoadRetry(String businessId, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setPage_section("sticker_loading_failed_panel");
        entity.setOperation("click");
        entity.setTarget_type("retry");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Speed panel impression on the create page; the entity is built inline here, and
     * default_speed_setting is sent as a float.
     */
    @Override
    public void reportSpeedPanelImpression(String businessId, String mode, String captureMode,
                                           int segmentNumber, float defaultSpeed) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        item.addProperty("capture_mode", captureMode);
        item.addProperty("video_segment_number", segmentNumber);
        item.addProperty("default_speed_setting", defaultSpeed);

        SSZMediaTrackEventEntity eventEntity = new SSZMediaTrackEventEntity();
        eventEntity.setPage_type("media_create");
        eventEntity.setOperation("impression");
        eventEntity.setPage_section("speed_panel");

        // JsonArray stores the item by reference, so adding it after the entity setup still sends
        // all fields written to it earlier.
        array.add(item);

        builder.add("viewed_objects", array);
        TrackEventSender.send(builder, eventEntity);

    }

    /**
     * Speed setting tap; speed is sent as a float and segmentNumber unconditionally, even when -1.
     */
    @Override
    public void reportSpeedSettingClick(String businessId, String mode, String captureMode,
                                        int segmentNumber, float speed) {
        JsonObject builder = createTrackParams(businessId, "mode", mode);
        builder.addProperty("capture_mode", captureMode);
        builder.addProperty("video_segment_number", segmentNumber);
        builder.addProperty("speed_setting", speed);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("click");
        entity.setTarget_type("speed_setting");
        entity.setPage_section("speed_panel");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Speed tool tap; trackWithTarget supplies operation click and target speed_tool.
     */
    @Override
    public void reportSpeedToolClick(String businessId, String mode, String captureMode, int segmentNumber) {
        JsonObject builder = createTrackParams(businessId, "mode", mode);
        builder.addProperty("capture_mode", captureMode);
        builder.addProperty("video_segment_number", segmentNumber);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        trackWithTarget(entity, "click", "speed_tool", builder, entity);
    }

    /**
     * Speed tool impression. createEntityWithParam adds capture_mode to the item, not to the outer
     * payload, and starts the entity with page media_create and operation impression; the item
     * then goes into viewed_objects.
     */
    @Override
    public void reportSpeedToolImpression(String businessId, String mode, String captureMode, int segmentNumber) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        SSZMediaTrackEventEntity entity = createEntityWithParam(item, "capture_mode", captureMode,
                "media_create", "impression");
        entity.setTarget_type("speed_tool");
        array.add(item);

        builder.add("viewed_objects", array);
        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic applied on the magic edit page, with magic_type, location and index_number.
     */
    @Override
    public void reportEditMagicApplied(String businessId, String magicId, String magicType, int location,
                                       int index) {
        JsonObject builder = createTrackParams(businessId, "magic_id", magicId);
        builder.addProperty("magic_type", magicType);
        builder.addProperty("location", location);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_magic");
        entity.setOperation("action_apply_magic");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Beauty change on the create page. beautyItems is iterated without a null check;
     * beauty_properties is written only when the list has items, while segment_applied is always
     * written.
     */
    @Override
    public void reportBeautyChanged(String businessId, String mediaType, String actionType, int segmentUsed,
                                    ArrayList<BeautyItem> beautyItems, int segmentApplied) {
        JsonObject builder = createTrackParams(businessId, "media_type", mediaType);
        // action_type then segment_used through the string-then-int put5.
        put5(builder, "action_type", actionType, segmentUsed, "segment_used");
        builder.addProperty("job_id", businessId);

        JsonArray beautyPropertiesArray = new JsonArray();
        for (BeautyItem item : beautyItems) {
            JsonObject beautyObj = new JsonObject();
            beautyObj.addProperty(item.name, item.level);
            beautyPropertiesArray.add(beautyObj);
        }
        if (isNotEmpty(beautyPropertiesArray)) {
            builder.add("beauty_properties", beautyPropertiesArray);
        }
        builder.addProperty("segment_applied", segmentApplied);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("action_media_beauty_changed");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Retry tap in the magic loading-failed panel of the create page; optional fields follow the
     * empty and -1 rules, and index_number is always written.
     */
    @Override
    public void reportMagicLoadingFailedRetry(String businessId, String mode, String captureMode,
                                              int segmentNumber, String magicType, int index) {
        JsonObject builder = createBaseParams(businessId);
        if (isNonEmpty(mode)) {
            builder.addProperty("mode", mode);
        }
        builder.addProperty("index_number", index);
        if (isNonEmpty(captureMode)) {
            builder.addProperty("capture_mode", captureMode);
        }
        if (isSegmentCountValid(segmentNumber)) {
            builder.addProperty("video_segment_number", segmentNumber);
        }
        builder.addProperty("magic_type", magicType);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setPage_section("magic_loading_failed_panel");
        trackWithTarget(entity, "click", "retry", builder, entity);
    }

    /**
     * Timer impression; num_segments is added only when segmentCount is not -1, and is_timer_on is
     * a boolean.
     */
    @Override
    public void reportTimerImpression(String businessId, String mode, String captureMode, int segmentCount,
                                      boolean isTimerOn) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        item.addProperty("capture_mode", captureMode);
        item.addProperty("is_timer_on", isTimerOn);
        if (isSegmentCountValid(segmentCount)) {
            item.addProperty("num_segments", segmentCount);
        }
        item.addProperty("job_id", businessId);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_create", "impression");
        entity.setTarget_type("timer");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Beauty setting change. Each Integer in beautySettings is unboxed by intValue, so null
     * elements throw; beauty_setting is always written, even as [], while beauty_properties
     * appears only when beautyItems has entries.
     */
    @Override
    public void reportBeautySettingChanged(String businessId, String mediaType, String actionType, int segmentUsed,
                                           Integer[] beautySettings, ArrayList<BeautyItem> beautyItems,
                                           int segmentApplied) {
        JsonObject builder = createTrackParams(businessId, "media_type", mediaType);
        builder.addProperty("action_type", actionType);
        builder.addProperty("segment_used", segmentUsed);

        JsonArray settingArray = new JsonArray();
        for (Integer setting : beautySettings) {
            settingArray.add(setting.intValue());
        }
        builder.add("beauty_setting", settingArray);

        JsonArray beautyPropertiesArray = new JsonArray();
        for (BeautyItem item : beautyItems) {
            JsonObject beautyObj = new JsonObject();
            beautyObj.addProperty(item.name, item.level);
            beautyPropertiesArray.add(beautyObj);
        }
        if (isNotEmpty(beautyPropertiesArray)) {
            builder.add("beauty_properties", beautyPropertiesArray);
        }
        builder.addProperty("segment_applied", segmentApplied);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("action_media_beauty_changed");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic tool tap; video_segment_number is added only when segmentNumber is not -1.
     */
    @Override
    public void reportMagicToolClick(String businessId, String mode, String captureMode, int segmentNumber) {
        JsonObject builder = createTrackParams(businessId, "mode", mode);
        builder.addProperty("capture_mode", captureMode);
        if (isSegmentCountValid(segmentNumber)) {
            builder.addProperty("video_segment_number", segmentNumber);
        }

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("click");
        entity.setTarget_type("magic_tool");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Back-button impression on the trim page, routed by config.
     */
    @Override
    public void reportTrimImpressionBack(String businessId, int index) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = new JsonObject();
        item.addProperty("index_number", index);
        addBusinessParams(item, businessId);

        array.add(item);
        builder.add("viewed_objects", array);

        trackEventAsync(context, "media_edit_with_trim_impression_back", builder);
    }

    /**
     * New-image impression on the full-screen page; template_id is added only when non-empty, and
     * section new_image is set after the helper.
     */
    @Override
    public void reportFullScreenNewImageImpression(String businessId, String mediaType, String templateId) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "media_type", mediaType);
        if (!TextUtils.isEmpty(templateId)) {
            item.addProperty("template_id", templateId);
        }
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_full_screen", "impression");
        entity.setPage_section("new_image");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Item algorithm result on the edit page. algoResults.length is read directly, so the array
     * must be non-null; an empty array leaves item_algo_result out while item_algo_used is always
     * sent.
     */
    @Override
    public void reportItemAlgo(String businessId, String mediaType, String actionType, int index,
                               String[] algoResults, boolean algoUsed) {
        JsonObject builder = createTrackParams(businessId, "media_type", mediaType);
        builder.addProperty("action_type", actionType);
        builder.addProperty("index_number", index);

        JsonArray algoArray = new JsonArray();
        if (algoResults.length > 0) {
            for (String result : algoResults) {
                algoArray.add(result);
            }
        }
        if (isNotEmpty(algoArray)) {
            builder.add("item_algo_result", algoArray);
        }
        builder.addProperty("item_algo_used", algoUsed);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setOperation("action_media_item_algo");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Trim tap in the hot music tab, with is_downloaded.
     */
    @Override
    public void reportHotMusicTrimClick(String businessId, String musicId, boolean isDownloaded, int position,
                                        int index) {
        JsonObject builder = createTrackParams(businessId, "music_id", musicId);
        builder.addProperty("is_downloaded", isDownloaded);
        builder.addProperty("index_number", index);
        builder.addProperty("position", position);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_music_library");
        entity.setPage_section("hot_tab");
        entity.setOperation("click");
        entity.setTarget_type("music_trim");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Beauty saved on the create page; the beauty_properties rule matches reportBeautyChanged, and
     * no action_type is sent.
     */
    @Override
    public void reportBeautySaved(String businessId, String mediaType, int segmentUsed,
                                  ArrayList<BeautyItem> beautyItems, int segmentApplied) {
        JsonObject builder = createTrackParams(businessId, "media_type", mediaType);
        builder.addProperty("segment_used", segmentUsed);
        builder.addProperty("job_id", businessId);

        JsonArray beautyPropertiesArray = new JsonArray();
        for (BeautyItem item : beautyItems) {
            JsonObject beautyObj = new JsonObject();
            beautyObj.addProperty(item.name, item.level);
            beautyPropertiesArray.add(beautyObj);
        }
        if (isNotEmpty(beautyPropertiesArray)) {
            builder.add("beauty_properties", beautyPropertiesArray);
        }
        builder.addProperty("segment_applied", segmentApplied);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("action_media_beauty_saved");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic tool impression; video_segment_number is added only when segmentNumber is not -1.
     */
    @Override
    public void reportMagicToolImpression(String businessId, String mode, String captureMode, int segmentNumber) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        item.addProperty("capture_mode", captureMode);
        if (isSegmentCountValid(segmentNumber)) {
            item.addProperty("video_segment_number", segmentNumber);
        }
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_create", "impression");
        entity.setTarget_type("magic_tool");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Duration edit action; actionType is added as a nested object, and job_id is rewritten with
     * the same value.
     */
    @Override
    public void reportDurationEdit(String businessId, JsonObject actionType, int index) {
        JsonObject builder = createBaseParams(businessId);
        builder.add("action_type", actionType);
        builder.addProperty("job_id", businessId);
        builder.addProperty("index_number", index);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit_duration");
        entity.setOperation("action_edit_media_duration");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Magic loading-failed impression on the create page; mode, capture_mode and segment number
     * follow the same optional rules as the retry event.
     */
    @Override
    public void reportMagicLoadingFailedImpression(String businessId, String mode, String captureMode,
                                                   int segmentNumber, String magicType) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createBaseParams(businessId);
        if (isNonEmpty(mode)) {
            item.addProperty("mode", mode);
        }
        if (isNonEmpty(captureMode)) {
            item.addProperty("capture_mode", captureMode);
        }
        if (isSegmentCountValid(segmentNumber)) {
            item.addProperty("video_segment_number", segmentNumber);
        }
        item.addProperty("magic_type", magicType);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntity(builder, "viewed_objects",
                array, "media_create", "magic_loading_failed_panel");
        entity.setOperation("impression");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Edit-text impression with text_properties nested; target text_tool_edit_text matches the
     * click event reportTextEditClick.
     */
    @Override
    public void reportTextEditImpression(String businessId, String mode, int index, JsonObject textParams) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        put5(item, "job_id", businessId, index, "index_number");
        item.add("text_properties", textParams);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_edit", "impression");
        entity.setTarget_type("text_tool_edit_text");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Sticker set-duration tap; reportStickerDurationMenuShow below sends the same payload as an
     * impression.
     */
    @Override
    public void reportStickerDurationSetClick(String businessId, String mode, int index, JsonObject stickerParams) {
        JsonObject builder = createTrackParams(businessId, "mode", mode);
        put5(builder, "job_id", businessId, index, "index_number");
        builder.add("sticker_properties", stickerParams);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setOperation("click");
        entity.setTarget_type("sticker_tool_set_duration");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Sticker duration menu impression, with the same item fields as the set-duration tap.
     */
    @Override
    public void reportStickerDurationMenuShow(String businessId, String mode, int index, JsonObject stickerParams) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        put5(item, "job_id", businessId, index, "index_number");
        item.add("sticker_properties", stickerParams);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_edit", "impression");
        entity.setTarget_type("sticker_tool_set_duration");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Music tool impression; music_id and music_md5 are always written, so null values become JSON
     * null.
     */
    @Override
    public void reportMusicToolImpression(String businessId, String mode, String captureMode,
                                          boolean isMusicSelected, String musicId, String musicName,
                                          int musicDuration, String musicMd5) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        item.addProperty("capture_mode", captureMode);
        item.addProperty("is_music_selected", isMusicSelected);
        item.addProperty("music_id", musicId);
        put5(item, "music_name", musicName, musicDuration, "music_duration");
        item.addProperty("music_md5", musicMd5);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_create", "impression");
        entity.setTarget_type("music_tool");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Text set-duration impression, the impression counterpart of reportTextDurationSet.
     */
    @Override
    public void reportTextDurationSetImpression(String businessId, String mode, int index, JsonObject textParams) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        put5(item, "job_id", businessId, index, "index_number");
        item.add("text_properties", textParams);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_edit", "impression");
        entity.setTarget_type("text_tool_set_duration");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Sample view impression on the create page.
     */
    @Override
    public void reportSampleViewImpression(String businessId, String mode) {
        JsonObject builder = new JsonObject();
        JsonArray array = new JsonArray();

        JsonObject item = createTrackParams(businessId, "mode", mode);
        item.addProperty("job_id", businessId);
        array.add(item);

        SSZMediaTrackEventEntity entity = createViewedEntityWithType(builder, "viewed_objects",
                array, "media_create", "impression");
        entity.setTarget_type("sample_view");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Text tap on the edit page; is_click_open_menu is a boolean.
     */
    @Override
    public void reportTextClick(String businessId, String mode, int index, JsonObject textParams,
                                boolean isClickOpenMenu) {
        JsonObject builder = createTrackParams(businessId, "mode", mode);
        put5(builder, "job_id", businessId, index, "index_number");
        builder.add("text_properties", textParams);
        builder.addProperty("is_click_open_menu", isClickOpenMenu);

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_edit");
        entity.setOperation("click");
        entity.setTarget_type("text");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Close tap on the create page; num_segments is skipped when -1 and template_id when null or
     * empty.
     */
    @Override
    public void reportCaptureCloseClick(String businessId, String mode, String captureMode, int segmentCount,
                                        String templateId) {
        JsonObject builder = createTrackParams(businessId, "mode", mode);
        builder.addProperty("capture_mode", captureMode);
        if (isSegmentCountValid(segmentCount)) {
            builder.addProperty("num_segments", segmentCount);
        }
        if (!TextUtils.isEmpty(templateId)) {
            builder.addProperty("template_id", templateId);
        }

        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("media_create");
        entity.setOperation("click");
        entity.setTarget_type("close");
        TrackEventSender.send(builder, entity);
    }

    /**
     * Payloads built here start with business_id then job_id. Gson's JsonObject keeps insertion
     * order, and a later addProperty with an existing key replaces the value in place without
     * moving the key.
     */
    public JsonObject createBaseParams(String businessId) {
        JsonObject params = new JsonObject();
        addBusinessParams(params, businessId);
        return params;
    }

    /**
     * Adds one string pair after the business ids; a null value is stored as JSON null. With key
     * job_id and the same id, the call only rewrites job_id, so no third key appears.
     */
    public JsonObject createTrackParams(String businessId, String key, String value) {
        JsonObject params = createBaseParams(businessId);
        params.addProperty(key, value);
        return params;
    }

    /**
     * Permission payloads carry no business ids; both pairs are written in argument order.
     */
    private static JsonObject createPermissionParams(String firstKey, String firstValue,
                                                     String secondKey, String secondValue) {
        JsonObject params = new JsonObject();
        params.addProperty(firstKey, firstValue);
        params.addProperty(secondKey, secondValue);
        return params;
    }

    /**
     * Argument types pick the overload: (key, String, int, key) writes the string pair first.
     * Example: put5(o, "music_name", "x", 30, "music_duration") adds music_name="x" and then
     * music_duration=30.
     */
    private static void put5(JsonObject params, String stringKey, String stringValue, int intValue, String intKey) {
        params.addProperty(stringKey, stringValue);
        params.addProperty(intKey, intValue);
    }

    /**
     * The (key, int, key, String) overload writes the int pair first. Example: put5(o,
     * "index_number", 2, "fail_type", "net") adds index_number=2 and then fail_type="net".
     */
    private static void put5(JsonObject params, String intKey, int intValue, String stringKey, String stringValue) {
        params.addProperty(intKey, intValue);
        params.addProperty(stringKey, stringValue);
    }

    /**
     * The first value comes before the target object in the argument list; keys are written in
     * argument order, firstKey and then secondKey.
     */
    private static void putBoolPair(boolean firstValue, JsonObject params, String firstKey,
                                    boolean secondValue, String secondKey) {
        params.addProperty(firstKey, firstValue);
        params.addProperty(secondKey, secondValue);
    }

    /**
     * Sets operation and target on entity, then sends data with sentEntity. Every caller passes
     * the same object for both, so the values set here are the ones sent; the setters must run
     * before the send.
     */
    private static void trackWithTarget(SSZMediaTrackEventEntity entity, String operation, String targetType,
                                        JsonObject data, SSZMediaTrackEventEntity sentEntity) {
        entity.setOperation(operation);
        entity.setTarget_type(targetType);
        TrackEventSender.send(data, sentEntity);
    }

    /**
     * Mutates data by adding value under key, then returns a new entity with only page type and
     * section; callers set operation and, if needed, target afterwards.
     */
    private static SSZMediaTrackEventEntity createViewedEntity(JsonObject data, String key, JsonElement value,
                                                               String pageType, String pageSection) {
        data.add(key, value);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(pageType);
        entity.setPage_section(pageSection);
        return entity;
    }

    /**
     * Like createViewedEntity but sets the operation instead of the section; callers add section
     * or target afterwards when needed.
     */
    private static SSZMediaTrackEventEntity createViewedEntityWithType(JsonObject data, String key,
                                                                       JsonElement value, String pageType,
                                                                       String operation) {
        data.add(key, value);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(pageType);
        entity.setOperation(operation);
        return entity;
    }

    /**
     * Adds a string pair to data, storing null as JSON null, and returns a new entity with page
     * type and operation; callers add the target afterwards.
     */
    private static SSZMediaTrackEventEntity createEntityWithParam(JsonObject data, String key, String value,
                                                                  String pageType, String operation) {
        data.addProperty(key, value);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type(pageType);
        entity.setOperation(operation);
        return entity;
    }

    /**
     * Panel shown, routed by config under track_panel_show; carries media_type, capture_type and
     * current_index.
     */
    @Override
    public void trackPanelShow(String jobId, String mediaType, String captureType, int currentIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type", mediaType);
        builder.addProperty("capture_type", captureType);
        builder.addProperty("current_index", currentIndex);
        trackEventAsync(context, "track_panel_show", builder);
    }

    /**
     * Panel exposed; the same payload as trackPanelShow under a different event name.
     */
    @Override
    public void trackPanelExpose(String jobId, String mediaType, String captureType, int currentIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type", mediaType);
        builder.addProperty("capture_type", captureType);
        builder.addProperty("current_index", currentIndex);
        trackEventAsync(context, "track_panel_expose", builder);
    }

    /**
     * Component impression, carrying tab_key.
     */
    @Override
    public void trackComponentImpression(String jobId, String tabKey) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("tab_key", tabKey);
        trackEventAsync(context, "track_component_impression", builder);
    }

    /**
     * Start-over popup event; captureType is sent under the key video.
     */
    @Override
    public void trackStartOverPopup(String jobId, String captureType) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("video", captureType);
        trackEventAsync(context, "track_start_over_popup", builder);
    }

    /**
     * Mode update, routed by config under update_mode.
     */
    @Override
    public void updateMode(String jobId, String mode) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("mode", mode);
        trackEventAsync(context, "update_mode", builder);
    }

    /**
     * Template use with an enabled flag.
     */
    @Override
    public void trackTemplateUse(String jobId, String templateId, boolean enabled) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("template_id", templateId);
        builder.addProperty("enabled", enabled);
        trackEventAsync(context, "track_template_use", builder);
    }

    /**
     * Panel mode switch; captureType goes under video and cameraType is an int.
     */
    @Override
    public void trackPanelModeSwitch(String jobId, String mediaType, String captureType, int cameraType) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type", mediaType);
        builder.addProperty("video", captureType);
        builder.addProperty("camera_type", cameraType);
        trackEventAsync(context, "track_panel_mode_switch", builder);
    }

    /**
     * Panel hide with the camera type; the overload below sends the same event name with different
     * keys.
     */
    @Override
    public void trackPanelHide(String jobId, String mediaType, String captureType, int cameraType) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type", mediaType);
        builder.addProperty("video", captureType);
        builder.addProperty("camera_type", cameraType);
        trackEventAsync(context, "track_panel_hide", builder);
    }

    /**
     * Beauty item tap, carrying code.
     */
    @Override
    public void trackBeautyItemClick(String jobId, String mediaType, String captureType, int currentIndex, String code) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type", mediaType);
        builder.addProperty("capture_type", captureType);
        builder.addProperty("current_index", currentIndex);
        builder.addProperty("code", code);
        trackEventAsync(context, "track_beauty_item_click", builder);
    }

    /**
     * Panel hide overload carrying the beauty list; it shares the event name track_panel_hide with
     * the camera-type overload above, so the config entry routes both shapes the same way.
     */
    @Override
    public void trackPanelHide(String jobId, String mediaTypeName, int currentIndex, ArrayList<BeautyItem> v2Beauty, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type_name", mediaTypeName);
        builder.addProperty("current_index", currentIndex);
        // The BeautyItem list is serialized through JsonHolder.gson into a JSON tree before it is
        // attached.
        builder.add("v2_beauty", JsonHolder.gson.toJsonTree(v2Beauty));
        builder.addProperty("value4", indexNumber);
        trackEventAsync(context, "track_panel_hide", builder);
    }

    /**
     * Panel close with the action under value2 and the beauty list serialized as v2_beauty.
     */
    @Override
    public void trackPanelClose(String jobId, String mediaTypeName, String action, int currentIndex, ArrayList<BeautyItem> v2Beauty, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type_name", mediaTypeName);
        builder.addProperty("value2", action);
        builder.addProperty("current_index", currentIndex);
        builder.add("v2_beauty", JsonHolder.gson.toJsonTree(v2Beauty));
        builder.addProperty("value5", indexNumber);
        trackEventAsync(context, "track_panel_close", builder);
    }

    /**
     * Music list shown, carrying page_index.
     */
    @Override
    public void trackMusicListShow(String jobId, int pageIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("page_index", pageIndex);
        trackEventAsync(context, "track_music_list_show", builder);
    }

    /**
     * Music selected, carrying music_id, position and page_index.
     */
    @Override
    public void trackMusicSelect(String jobId, String musicId, int position, int pageIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("music_id", musicId);
        builder.addProperty("position", position);
        builder.addProperty("page_index", pageIndex);
        trackEventAsync(context, "track_music_select", builder);
    }

    /**
     * Music used; the same payload as trackMusicSelect under a different event name.
     */
    @Override
    public void trackMusicUse(String jobId, String musicId, int position, int pageIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("music_id", musicId);
        builder.addProperty("position", position);
        builder.addProperty("page_index", pageIndex);
        trackEventAsync(context, "track_music_use", builder);
    }

    /**
     * Volume page shown, carrying pending_index.
     */
    @Override
    public void reportVolumePageShow(String jobId, int pendingIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("pending_index", pendingIndex);
        trackEventAsync(context, "report_volume_page_show", builder);
    }

    /**
     * Volume page loaded, with the same payload as the show event.
     */
    @Override
    public void reportVolumePageLoad(String jobId, int pendingIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("pending_index", pendingIndex);
        trackEventAsync(context, "report_volume_page_load", builder);
    }

    /**
     * Music page shown, carrying pending_index.
     */
    @Override
    public void reportMusicPageShow(String jobId, int pendingIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("pending_index", pendingIndex);
        trackEventAsync(context, "report_music_page_show", builder);
    }

    /**
     * Music page loaded, with the same payload as the show event.
     */
    @Override
    public void reportMusicPageLoad(String jobId, int pendingIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("pending_index", pendingIndex);
        trackEventAsync(context, "report_music_page_load", builder);
    }

    /**
     * Magic effect tap; tabId is passed to createBaseParams, so it fills business_id and job_id,
     * and captureType goes under value2.
     */
    @Override
    public void reportMagicEffectClick(String tabId, String mediaType, String captureType, String uuid, String tabName, int location, boolean hasDownloaded, int tabIndex) {
        JsonObject builder = createBaseParams(tabId);
        builder.addProperty("media_type", mediaType);
        builder.addProperty("value2", captureType);
        builder.addProperty("uuid", uuid);
        builder.addProperty("tab_name", tabName);
        builder.addProperty("location", location);
        builder.addProperty("has_downloaded", hasDownloaded);
        builder.addProperty("value7", tabIndex);
        trackEventAsync(context, "report_magic_effect_click", builder);
    }

    /**
     * Magic impression; tabId fills the business ids, and state is a boolean.
     */
    @Override
    public void trackMagicImpression(String tabId, String cameraName, String mediaType, String uuid, String tabName, int location, boolean state, int index) {
        JsonObject builder = createBaseParams(tabId);
        builder.addProperty("camera_name", cameraName);
        builder.addProperty("media_type", mediaType);
        builder.addProperty("uuid", uuid);
        builder.addProperty("tab_name", tabName);
        builder.addProperty("location", location);
        builder.addProperty("state", state);
        builder.addProperty("index", index);
        trackEventAsync(context, "track_magic_impression", builder);
    }

    /**
     * Sticker retry tap, carrying magic_tab_name and resource_index_number.
     */
    @Override
    public void reportStickerRetryClick(String jobId, String magicTabName, int resourceIndexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("magic_tab_name", magicTabName);
        builder.addProperty("resource_index_number", resourceIndexNumber);
        trackEventAsync(context, "report_sticker_retry_click", builder);
    }

    /**
     * Effect retry tap; captureType goes under value2 and tabIndex under value3.
     */
    @Override
    public void reportEffectRetryClick(String jobId, String cameraType, String captureType, int tabIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("camera_type", cameraType);
        builder.addProperty("value2", captureType);
        builder.addProperty("value3", tabIndex);
        trackEventAsync(context, "report_effect_retry_click", builder);
    }

    /**
     * Trim panel view; pageTag goes under value5 and musicPath is an int.
     */
    @Override
    public void reportTrimPanelView(String jobId, int pageIndex, String musicId, String title, int duration, String pageTag, int musicPath) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("page_index", pageIndex);
        builder.addProperty("music_id", musicId);
        builder.addProperty("title", title);
        builder.addProperty("duration", duration);
        builder.addProperty("value5", pageTag);
        builder.addProperty("music_path", musicPath);
        trackEventAsync(context, "report_trim_panel_view", builder);
    }

    /**
     * Current music view, carrying the music fields and current_tab_type.
     */
    @Override
    public void reportCurrentMusicView(String jobId, String musicId, String title, int duration, String currentTabType, int musicPath, int pageIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("music_id", musicId);
        builder.addProperty("title", title);
        builder.addProperty("duration", duration);
        builder.addProperty("current_tab_type", currentTabType);
        builder.addProperty("music_path", musicPath);
        builder.addProperty("page_index", pageIndex);
        trackEventAsync(context, "report_current_music_view", builder);
    }

    /**
     * Hot tab entered, carrying page_index.
     */
    @Override
    public void reportHotTabEnter(String jobId, int pageIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("page_index", pageIndex);
        trackEventAsync(context, "report_hot_tab_enter", builder);
    }

    /**
     * Music list state; the event name is report_music_list_state, and pageType is an int.
     */
    @Override
    public void reportListState(String jobId, String state, int pageType) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("list_state", state);
        builder.addProperty("page_type", pageType);
        trackEventAsync(context, "report_music_list_state", builder);
    }

    /**
     * Hot tab exited, with the same payload as the enter event.
     */
    @Override
    public void reportHotTabExit(String jobId, int pageIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("page_index", pageIndex);
        trackEventAsync(context, "report_hot_tab_exit", builder);
    }

    /**
     * Local tab entered, carrying page_index.
     */
    @Override
    public void reportLocalTabEnter(String jobId, int pageIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("page_index", pageIndex);
        trackEventAsync(context, "report_local_tab_enter", builder);
    }

    /**
     * Local tab exited, with the same payload as the enter event.
     */
    @Override
    public void reportLocalTabExit(String jobId, int pageIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("page_index", pageIndex);
        trackEventAsync(context, "report_local_tab_exit", builder);
    }

    /**
     * Music confirm tap; tabType, musicMd5 and pageIndex go under value4, value5 and value6.
     */
    @Override
    public void reportMusicConfirmClick(String jobId, String musicId, String title, int duration, String tabType, String musicMd5, int pageIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("music_id", musicId);
        builder.addProperty("title", title);
        builder.addProperty("duration", duration);
        builder.addProperty("value4", tabType);
        builder.addProperty("value5", musicMd5);
        builder.addProperty("value6", pageIndex);
        trackEventAsync(context, "report_music_confirm_click", builder);
    }

    /**
     * Effect panel impression, with tab_id seeded by createTrackParams.
     */
    @Override
    public void reportEffectPanelImpression(String jobId, String tabId, int position) {
        JsonObject builder = createTrackParams(jobId, "tab_id", tabId);
        builder.addProperty("position", position);
        trackEventAsync(context, "effect_panel_impression", builder);
    }

    /**
     * Music edit event; musicSource is an int and pageType a string.
     */
    @Override
    public void trackEditMusic(String jobId, int position, String musicId, String title, int duration, String pageType, int musicSource) {
        JsonObject builder = createTrackParams(jobId, "music_id", musicId);
        builder.addProperty("position", position);
        builder.addProperty("title", title);
        builder.addProperty("duration", duration);
        builder.addProperty("page_type", pageType);
        builder.addProperty("music_source", musicSource);
        trackEventAsync(context, "edit_music", builder);
    }

    /**
     * Local music load; filePath is sent as file_path and pageType is an int.
     */
    @Override
    public void loadLocalMusic(String jobId, String musicId, String title, int duration, int position, String filePath, int pageType) {
        JsonObject builder = createTrackParams(jobId, "music_id", musicId);
        builder.addProperty("title", title);
        builder.addProperty("duration", duration);
        builder.addProperty("position", position);
        builder.addProperty("file_path", filePath);
        builder.addProperty("page_type", pageType);
        trackEventAsync(context, "load_local_music", builder);
    }

    /**
     * Remote music load, with is_downloaded as a boolean.
     */
    @Override
    public void loadRemoteMusic(String jobId, String musicId, boolean downloaded, int position, int pageType) {
        JsonObject builder = createTrackParams(jobId, "music_id", musicId);
        builder.addProperty("is_downloaded", downloaded);
        builder.addProperty("position", position);
        builder.addProperty("page_type", pageType);
        trackEventAsync(context, "load_remote_music", builder);
    }

    /**
     * Local music play; the same payload as loadLocalMusic under a different event name.
     */
    @Override
    public void playLocalMusic(String jobId, String musicId, String title, int duration, int position, String filePath, int pageType) {
        JsonObject builder = createTrackParams(jobId, "music_id", musicId);
        builder.addProperty("title", title);
        builder.addProperty("duration", duration);
        builder.addProperty("position", position);
        builder.addProperty("file_path", filePath);
        builder.addProperty("page_type", pageType);
        trackEventAsync(context, "play_local_music", builder);
    }

    /**
     * Remote music play; the same payload as loadRemoteMusic under a different event name.
     */
    @Override
    public void playRemoteMusic(String jobId, String musicId, boolean downloaded, int position, int pageType) {
        JsonObject builder = createTrackParams(jobId, "music_id", musicId);
        builder.addProperty("is_downloaded", downloaded);
        builder.addProperty("position", position);
        builder.addProperty("page_type", pageType);
        trackEventAsync(context, "play_remote_music", builder);
    }

    /**
     * Local music select; the same payload shape as the load and play events.
     */
    @Override
    public void selectLocalMusic(String jobId, String musicId, String title, int duration, int position, String filePath, int pageType) {
        JsonObject builder = createTrackParams(jobId, "music_id", musicId);
        builder.addProperty("title", title);
        builder.addProperty("duration", duration);
        builder.addProperty("position", position);
        builder.addProperty("file_path", filePath);
        builder.addProperty("page_type", pageType);
        trackEventAsync(context, "select_local_music", builder);
    }

    /**
     * Remote music select; the same payload shape as the load and play events.
     */
    @Override
    public void selectRemoteMusic(String jobId, String musicId, boolean downloaded, int position, int pageType) {
        JsonObject builder = createTrackParams(jobId, "music_id", musicId);
        builder.addProperty("is_downloaded", downloaded);
        builder.addProperty("position", position);
        builder.addProperty("page_type", pageType);
        trackEventAsync(context, "select_remote_music", builder);
    }

    /**
     * Music play tap; the same keys as reportMusicConfirmClick under a different event name.
     */
    @Override
    public void reportMusicPlayClick(String jobId, String musicId, String title, int duration, String tabType, String musicMd5, int pageIndex) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("music_id", musicId);
        builder.addProperty("title", title);
        builder.addProperty("duration", duration);
        builder.addProperty("value4", tabType);
        builder.addProperty("value5", musicMd5);
        builder.addProperty("value6", pageIndex);
        trackEventAsync(context, "report_music_play_click", builder);
    }

    /**
     * Create page close; captureType, segmentCount and value4 go under value2, value3 and value4,
     * and segmentCount is sent even when -1.
     */
    @Override
    public void reportCreateCloseClick(String jobId, String mode, String captureType, int segmentCount, String value4) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("mode", mode);
        builder.addProperty("value2", captureType);
        builder.addProperty("value3", segmentCount);
        builder.addProperty("value4", value4);
        trackEventAsync(context, "report_create_close_click", builder);
    }

    /**
     * Discard cancel, carrying image and index_number.
     */
    @Override
    public void reportDiscardCancel(String jobId, String image, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("image", image);
        builder.addProperty("index_number", indexNumber);
        trackEventAsync(context, "report_discard_cancel", builder);
    }

    /**
     * Discard confirm; the same payload as the cancel event.
     */
    @Override
    public void reportDiscardConfirm(String jobId, String image, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("image", image);
        builder.addProperty("index_number", indexNumber);
        trackEventAsync(context, "report_discard_confirm", builder);
    }

    /**
     * Back dialog shown, carrying media_type and index_number.
     */
    @Override
    public void reportBackDialogShow(String jobId, String mediaType, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type", mediaType);
        builder.addProperty("index_number", indexNumber);
        trackEventAsync(context, "report_back_dialog_show", builder);
    }

    /**
     * Page view with mode, routed under report_page_view.
     */
    @Override
    public void reportPageView(String jobId, String mode) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("mode", mode);
        trackEventAsync(context, "report_page_view", builder);
    }

    /**
     * Close from the library, carrying edit_position.
     */
    @Override
    public void reportCloseFromLibrary(String jobId, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_close_from_library", builder);
    }

    /**
     * Close from the edit page, carrying edit_position.
     */
    @Override
    public void reportCloseFromEdit(String jobId, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_close_from_edit", builder);
    }

    /**
     * Done tap, carrying edit_position.
     */
    @Override
    public void reportDoneClick(String jobId, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_done_click", builder);
    }

    /**
     * One of three reportNextClick overloads; all three send report_next_click, and this one
     * carries only edit_position.
     */
    @Override
    public void reportNextClick(String jobId, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_next_click", builder);
    }

    /**
     * Template trim abandon; the boolean goes under value2.
     */
    @Override
    public void reportTemplateTrimAbandon(String jobId, String templateId, boolean value2) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("template_id", templateId);
        builder.addProperty("value2", value2);
        trackEventAsync(context, "report_template_trim_abandon", builder);
    }

    /**
     * Template discard, carrying choose_duration and edit_position.
     */
    @Override
    public void reportTemplateDiscard(String jobId, int chooseDuration, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("choose_duration", chooseDuration);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_template_discard", builder);
    }

    /**
     * Discard; the same keys as reportTemplateDiscard under a different event name.
     */
    @Override
    public void reportDiscard(String jobId, int chooseDuration, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("choose_duration", chooseDuration);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_discard", builder);
    }

    /**
     * Trimmer duration; source goes under value2 and the boolean under value3.
     */
    @Override
    public void reportTrimmerDuration(String jobId, int leftRange, String source, boolean value3, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("left_range", leftRange);
        builder.addProperty("value2", source);
        builder.addProperty("value3", value3);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_trimmer_duration", builder);
    }

    /**
     * Back key press, carrying edit_position.
     */
    @Override
    public void reportBackKeyPress(String jobId, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_back_key_press", builder);
    }

    /**
     * Cancel of the template back action, carrying choose_duration and edit_position.
     */
    @Override
    public void reportTemplateBackCancelEdit(String jobId, int chooseDuration, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("choose_duration", chooseDuration);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_template_back_cancel_edit", builder);
    }

    /**
     * Back cancel; the same keys as the template variant under a different event name.
     */
    @Override
    public void reportBackCancel(String jobId, int chooseDuration, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("choose_duration", chooseDuration);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_back_cancel", builder);
    }

    /**
     * Page exit, carrying media_type and source.
     */
    @Override
    public void reportPageExit(String jobId, String mediaType, String source) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type", mediaType);
        builder.addProperty("source", source);
        trackEventAsync(context, "report_page_exit", builder);
    }

    /**
     * Next-tap overload carrying media_count, media_info and template_id under report_next_click;
     * media_count is not compared with the size of mediaInfo.
     */
    @Override
    public void reportNextClick(String jobId, int mediaCount, JsonArray mediaInfo, String templateId) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_count", mediaCount);
        builder.add("media_info", mediaInfo);
        builder.addProperty("template_id", templateId);
        trackEventAsync(context, "report_next_click", builder);
    }

    /**
     * Back exit, carrying edit_position.
     */
    @Override
    public void reportBackExit(String jobId, int editPosition) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("edit_position", editPosition);
        trackEventAsync(context, "report_back_exit", builder);
    }

    /**
     * Next-tap overload from the capture flow, under the same event name as the other two
     * overloads.
     */
    @Override
    public void reportNextClick(String jobId, String mode, String action, int segmentCount, Integer[] beautyIntensities, ArrayList<BeautyItem> v2Beauty, int value6) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("value1", mode);
        builder.addProperty("value2", action);
        builder.addProperty("segment_count", segmentCount);
        // The Integer array and the BeautyItem list are both serialized through JsonHolder.gson
        // before they are attached.
        builder.add("beauty_intensities", JsonHolder.gson.toJsonTree(beautyIntensities));
        builder.add("v2_beauty", JsonHolder.gson.toJsonTree(v2Beauty));
        builder.addProperty("value6", value6);
        trackEventAsync(context, "report_next_click", builder);
    }

    /**
     * Record end; captureType goes under video and shouldPreview under value2.
     */
    @Override
    public void reportRecordEnd(String jobId, String captureType, boolean shouldPreview, int segmentCount, int totalDuration, int value5) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("video", captureType);
        builder.addProperty("value2", shouldPreview);
        builder.addProperty("segment_count", segmentCount);
        builder.addProperty("total_duration", totalDuration);
        builder.addProperty("value5", value5);
        trackEventAsync(context, "report_record_end", builder);
    }

    /**
     * Delete dialog with the segment count; captureType goes under video.
     */
    @Override
    public void reportDeleteDialog(String jobId, String captureType, int segmentCount) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("video", captureType);
        builder.addProperty("segment_count", segmentCount);
        trackEventAsync(context, "report_delete_dialog", builder);
    }

    /**
     * Delete dialog shown; captureType goes under video.
     */
    @Override
    public void reportDeleteDialogShown(String jobId, String captureType) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("video", captureType);
        trackEventAsync(context, "report_delete_dialog_shown", builder);
    }

    /**
     * Compression result; mediaCount goes under value2 and indexNumber under entity.
     */
    @Override
    public void trackCompressResult(String jobId, String retType, int mediaCount, int video_duration, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("ret_type", retType);
        builder.addProperty("value2", mediaCount);
        builder.addProperty("video_duration", video_duration);
        builder.addProperty("entity", indexNumber);
        trackEventAsync(context, "track_compress_result", builder);
    }

    /**
     * Voiceover result; indexNumber goes under entity, and the voiceover array is added as given.
     */
    @Override
    public void trackVoiceover(String jobId, String processResult, int videoInitDuration, int indexNumber, JsonArray voiceoverArr, boolean keepVideoSound) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("process_result", processResult);
        builder.addProperty("video_init_duration", videoInitDuration);
        builder.addProperty("entity", indexNumber);
        builder.add("voiceover_arr", voiceoverArr);
        builder.addProperty("keep_video_sound", keepVideoSound);
        trackEventAsync(context, "track_voiceover", builder);
    }

    /**
     * Music select with page tag under value5 and musicPath as an int.
     */
    @Override
    public void reportMusicSelect(String jobId, int indexNumber, String musicId, String title, int duration, String pageTag, int musicPath) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("index_number", indexNumber);
        builder.addProperty("music_id", musicId);
        builder.addProperty("title", title);
        builder.addProperty("duration", duration);
        builder.addProperty("value5", pageTag);
        builder.addProperty("music_path", musicPath);
        trackEventAsync(context, "report_music_select", builder);
    }

    /**
     * Text event; trackPage is passed to createBaseParams, so it fills business_id and job_id.
     */
    @Override
    public void trackText(String trackPage, String value1, int position, JsonObject jsonObject) {
        JsonObject builder = createBaseParams(trackPage);
        builder.addProperty("value1", value1);
        builder.addProperty("position", position);
        builder.add("json_object", jsonObject);
        trackEventAsync(context, "track_text", builder);
    }

    /**
     * Sticker event; like trackText, trackPage fills the business ids.
     */
    @Override
    public void trackSticker(String trackPage, String value1, int position, JsonObject jsonObject) {
        JsonObject builder = createBaseParams(trackPage);
        builder.addProperty("value1", value1);
        builder.addProperty("position", position);
        builder.add("json_object", jsonObject);
        trackEventAsync(context, "track_sticker", builder);
    }

    /**
     * Sticker panel shown; indexNumber goes under entity.
     */
    @Override
    public void trackStickerPanelShow(String jobId, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("entity", indexNumber);
        trackEventAsync(context, "track_sticker_panel_show", builder);
    }

    /**
     * Sticker panel hidden; the same payload as the show event.
     */
    @Override
    public void trackStickerPanelHide(String jobId, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("entity", indexNumber);
        trackEventAsync(context, "track_sticker_panel_hide", builder);
    }

    /**
     * Sticker tab tap; indexNumber goes under entity.
     */
    @Override
    public void trackStickerTabClick(String jobId, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("entity", indexNumber);
        trackEventAsync(context, "track_sticker_tab_click", builder);
    }

    /**
     * Sticker panel cancel; indexNumber goes under entity.
     */
    @Override
    public void trackStickerPanelCancel(String jobId, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("entity", indexNumber);
        trackEventAsync(context, "track_sticker_panel_cancel", builder);
    }

    /**
     * Sticker impression; position goes under the key i and indexNumber under entity.
     */
    @Override
    public void trackStickerImpression(String jobId, String type, int position, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("type", type);
        builder.addProperty("i", position);
        builder.addProperty("entity", indexNumber);
        trackEventAsync(context, "track_sticker_impression", builder);
    }

    /**
     * Sticker tap; the same keys as trackStickerImpression under a different event name.
     */
    @Override
    public void trackStickerClick(String jobId, String type, int position, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("type", type);
        builder.addProperty("i", position);
        builder.addProperty("entity", indexNumber);
        trackEventAsync(context, "track_sticker_click", builder);
    }

    /**
     * Trim duration; durationS goes under duration_s and indexNumber under entity.
     */
    @Override
    public void trackTrimDuration(String jobId, String button_action_code, int count, int durationS, int indexNumber) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("button_action_code", button_action_code);
        builder.addProperty("count", count);
        builder.addProperty("duration_s", durationS);
        builder.addProperty("entity", indexNumber);
        trackEventAsync(context, "track_trim_duration", builder);
    }

    /**
     * Beauty item impression; cameraModeName goes under media_type and modeIndex under
     * current_index.
     */
    @Override
    public void trackBeautyItemImpression(String jobId, String cameraModeName, String captureType, int modeIndex, String code) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type", cameraModeName);
        builder.addProperty("capture_type", captureType);
        builder.addProperty("current_index", modeIndex);
        builder.addProperty("code", code);
        trackEventAsync(context, "track_beauty_item_impression", builder);
    }

    /**
     * Beauty reset tap; the event name is track_beauty_reset_click.
     */
    @Override
    public void trackResetClick(String jobId, String cameraMode, String cameraType, int index) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("media_type", cameraMode);
        builder.addProperty("capture_type", cameraType);
        builder.addProperty("current_index", index);
        trackEventAsync(context, "track_beauty_reset_click", builder);
    }

    /**
     * Beauty panel event with the beauty list serialized as v2_beauty and index under
     * current_index.
     */
    @Override
    public void trackBeautyPanelEvent(String jobId, String sourceTag, String action, int modeIndex, ArrayList<BeautyItem> v2Beauty, int index) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("source", sourceTag);
        builder.addProperty("action", action);
        builder.addProperty("mode_index", modeIndex);
        builder.add("v2_beauty", JsonHolder.gson.toJsonTree(v2Beauty));
        builder.addProperty("current_index", index);
        trackEventAsync(context, "track_beauty_panel_event", builder);
    }

    /**
     * Reset popup impression; the payload holds only the business ids and capture_type.
     */
    @Override
    public void trackResetPopupImpression(String jobId, String cameraType) {
        trackEventAsync(context, "track_beauty_reset_popup_impression", createTrackParams(jobId, "capture_type", cameraType));
    }

    /**
     * Reset cancel tap; the same payload as the popup impression.
     */
    @Override
    public void trackResetCancelClick(String jobId, String cameraType) {
        trackEventAsync(context, "track_beauty_reset_cancel_click", createTrackParams(jobId, "capture_type", cameraType));
    }

    /**
     * Library trim close, carrying index_number.
     */
    @Override
    public void trackLibraryTrimClose(String jobId, int index) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("index_number", index);
        trackEventAsync(context, "media_library_trim_click_close", builder);
    }

    /**
     * Trim confirm, routed under media_edit_with_trim_click_confirm.
     */
    @Override
    public void trackTrimConfirm(String jobId, int index) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("index_number", index);
        trackEventAsync(context, "media_edit_with_trim_click_confirm", builder);
    }

    /**
     * Library trim confirm, routed under media_library_trim_click_confirm.
     */
    @Override
    public void trackLibraryTrimConfirm(String jobId, int index) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("index_number", index);
        trackEventAsync(context, "media_library_trim_click_confirm", builder);
    }

    /** One segment event of the take page: the action with the count, durations and speeds of the recorded segments. */
    @Override
    public void reportSegmentEvent(String businessId, String mode, String action, int segmentCount, int totalDuration,
                                   int[] segmentDurations, float[] segmentSpeeds) {
        JsonObject builder = createTrackParams(businessId, "capture_mode", mode);
        builder.addProperty("action", action);
        builder.addProperty("num_segments", segmentCount);
        builder.addProperty("total_duration", totalDuration);
        // Both primitive arrays are serialized through JsonHolder.gson into JSON arrays with one
        // element per segment. Example: durations {3000, 1500} become [3000,1500].
        builder.add("segment_durations", JsonHolder.gson.toJsonTree(segmentDurations));
        builder.add("segment_speeds", JsonHolder.gson.toJsonTree(segmentSpeeds));
        trackEventAsync(context, "media_create_segment_event", builder);
    }

    /**
     * Capture mode event; the payload holds only the business ids and capture_type.
     */
    @Override
    public void reportCaptureMode(String businessId, String captureType) {
        trackEventAsync(context, "media_create_capture_mode", createTrackParams(businessId, "capture_type", captureType));
    }

    /**
     * Shoot tap; mode goes under capture_mode and captureMode under capture_type, and num_segments
     * is skipped when segmentCount is -1.
     */
    @Override
    public void reportShoot(String businessId, String mode, String captureMode, int segmentCount, String ratio) {
        JsonObject builder = createTrackParams(businessId, "capture_mode", mode);
        builder.addProperty("capture_type", captureMode);
        if (segmentCount != -1) {
            builder.addProperty("num_segments", segmentCount);
        }
        builder.addProperty("ratio", ratio);
        trackEventAsync(context, "media_create_click_shoot", builder);
    }

    /**
     * Trim exit; chooseDuration goes under video_duration.
     */
    @Override
    public void trackTrimExit(String jobId, int chooseDuration, int index) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("video_duration", chooseDuration);
        builder.addProperty("index_number", index);
        trackEventAsync(context, "media_edit_with_trim_exit", builder);
    }

    /**
     * Edit trim close, with entrance seeded by createTrackParams.
     */
    @Override
    public void trackEditTrimClose(String jobId, String entrance, int position) {
        JsonObject builder = createTrackParams(jobId, "entrance", entrance);
        builder.addProperty("index_number", position);
        trackEventAsync(context, "media_edit_trim_click_close", builder);
    }

    /**
     * Edit trim exit; chooseDuration goes under video_duration.
     */
    @Override
    public void trackEditTrimExit(String jobId, int chooseDuration, int position) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("video_duration", chooseDuration);
        builder.addProperty("index_number", position);
        trackEventAsync(context, "media_edit_trim_exit", builder);
    }

    /**
     * Edit trim confirm; the same payload as the close event under a different event name.
     */
    @Override
    public void trackEditTrimConfirm(String jobId, String entrance, int position) {
        JsonObject builder = createTrackParams(jobId, "entrance", entrance);
        builder.addProperty("index_number", position);
        trackEventAsync(context, "media_edit_trim_click_confirm", builder);
    }

    /** The music panel slid in, on the edit page or on the camera page. */
    @Override
    public void reportMusicPanelShow(String jobId, int index, boolean isEditPage) {
        JsonObject builder = createBaseParams(jobId);
        builder.addProperty("index_number", index);
        // The boolean picks one of two fixed strings. Example: isEditPage=true sends
        // page_type=video_edit_page, false sends video_create_page.
        builder.addProperty("page_type", isEditPage ? "video_edit_page" : "video_create_page");
        trackEventAsync(context, "media_music_panel_impression", builder);
    }
}
