/*
 * Builds the JSON usage-tracking payload for a finished creation, recording per segment which
 * editing tools were used: beauty, magic, music, effects, speed, trimming, timers, text and
 * stickers. makeUsageJson is the entry point. It calls fromCamera when the tool usage has a camera
 * record and fromAlbum otherwise, then serializes the result. Both builders walk bottomBarDataList
 * by index, reading the edit usage list at the same index, and append rows to one shared set of
 * JsonArrays. Effect, text and sticker rows are delegated to helpers that clip each item to the
 * segment's trimmed range with inRange. fromCamera also carries music state from one segment to
 * the next, so segment order affects the music rows.
 */
package com.dalveren.sz.mediasdk.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.ui.fragment.TrackDataBySegment;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Holds only static helpers and constants and keeps no instance state; the row arrays are locals
 * that live for a single makeUsageJson call.
 */
public class SSZMediaPageToolTrack {
    /**
     * Offsets into the five-slot block each camera segment has in the normal beauty array: segment
     * i's scores sit at i * SCORE_SIZE plus the offset, so for i = 2 smooth is slot 10 and
     * contrast is slot 14.
     */
    public static final int SCORE_BRIGHTEN_OFFSET = 1;
    public static final int SCORE_CONTRAST_OFFSET = 4;
    public static final int SCORE_EYE_OFFSET = 3;
    public static final int SCORE_FACE_OFFSET = 2;
    public static final int SCORE_SIZE = 5;
    public static final int SCORE_SMOOTH_OFFSET = 0;
    private static final String TAG = "SSZMediaPageToolTrack";
    /**
     * Default beauty levels. The lite path compares each score with BASE_SCORE_EX, and the normal
     * path compares each of its five scores with the matching default to decide is_edit. The
     * normal path also uses the defaults in place of scores the array does not hold.
     */
    public static final int BASE_SCORE_EX = MediaSdkUtils.getDefaultBeautyLevel(64, false);
    public static final int BASE_SCORE_SMOOTH = MediaSdkUtils.getDefaultBeautyLevel(1, false);
    public static final int BASE_SCORE_BRIGHTEN = MediaSdkUtils.getDefaultBeautyLevel(2, false);
    public static final int BASE_SCORE_FACE = MediaSdkUtils.getDefaultBeautyLevel(4, false);
    public static final int BASE_SCORE_EYE = MediaSdkUtils.getDefaultBeautyLevel(8, false);
    public static final int BASE_SCORE_CONTRAST = MediaSdkUtils.getDefaultBeautyLevel(16, false);

    /**
     * Builds the payload when there is no camera record. Each segment adds one trimmer row, one
     * music row and one creation_basic_info row, a magic row when it has an edit magic, and
     * effect, text and sticker rows through the helpers. album.get(i) is read for every segment,
     * so the edit usage list must have at least as many entries as bottomBarDataList. With an
     * empty segment list the returned object has no keys, because the arrays are attached inside
     * the loop.
     */
    private static JsonObject fromAlbum(String taskId,
                                        MediaPickMediaEditView mediaEditView,
                                        List<MediaEditBottomBarEntity> bottomBarDataList,
                                        SSZMediaToolUsage mediaToolUsage) {
        List<SSZMediaPageToolUsage> album = mediaToolUsage.getEdit();
        JsonObject params = new JsonObject();
        // One array per payload key; rows from every segment go into the same array in segment
        // order.
        JsonArray creationBasicInfo = new JsonArray();
        JsonArray beautifyInfo = new JsonArray();
        JsonArray musicInfo = new JsonArray();
        JsonArray magicInfo = new JsonArray();
        JsonArray effectInfo = new JsonArray();
        JsonArray speedInfo = new JsonArray();
        JsonArray trimmerInfo = new JsonArray();
        JsonArray timerInfo = new JsonArray();
        JsonArray textInfo = new JsonArray();
        JsonArray stickerInfo = new JsonArray();
        JsonArray timerToPauseInfo = new JsonArray();
        // All rows built for one segment are tied to index i, and segment order is also the row
        // order in each array.
        for (int i = 0; i < bottomBarDataList.size(); i++) {
            long videoDuration = bottomBarDataList.get(i).getDuration();
            // Nothing is added to this array on this path, so camera_magic_id is always the string
            // form of an empty JSON array.
            JsonArray cameraMagicIdArr = new JsonArray();
            String magicId = "";
            SSZMediaMagicEffectEntity editMagicEffectEntity = bottomBarDataList.get(i).getMagicEffectEntity();
            if (editMagicEffectEntity != null) {
                JsonObject magicEntity = new JsonObject();
                magicEntity.addProperty("creation_id", taskId);
                magicEntity.addProperty("magic_id",
                        editMagicEffectEntity.getUuid() == null ? "" : editMagicEffectEntity.getUuid());
                // Kept in its own variable so the basic-info row can report it as edit_magic_id.
                magicId = editMagicEffectEntity.getUuid() == null ? "" : editMagicEffectEntity.getUuid();
                magicEntity.addProperty("magic_tab",
                        editMagicEffectEntity.getTabName() == null ? "" : editMagicEffectEntity.getTabName());
                magicEntity.addProperty("magic_creator_id",
                        editMagicEffectEntity.getCreatorId() == null ? "" : editMagicEffectEntity.getCreatorId());
                // The rank is the segment index, so ranks skip segments that have no magic effect.
                magicEntity.addProperty("rank", i);
                magicEntity.addProperty("used_page", "video_edit_page");
                magicInfo.add(magicEntity);
            }
            //剪辑
            JsonObject trimEntity = new JsonObject();
            trimEntity.addProperty("creation_id", taskId);
            // Without trimmer data the whole segment counts as kept, from 0 to its duration.
            long begin_time = 0;
            long end_time = videoDuration;
            if (bottomBarDataList.get(i).getTrimmerEntity() != null && bottomBarDataList.get(i).getTrimmerEntity().getTrimVideoParams() != null) {
                // Start and end are shifted back by the trimmer's left range: a left range of 2000
                // with start 3000 and end 8000 records 1000 and 6000.
                long offset = bottomBarDataList.get(i).getTrimmerEntity().getTrimVideoParams().getLeftRange();
                begin_time = bottomBarDataList.get(i).getTrimmerEntity().getVideoStartTime() - offset;
                end_time = bottomBarDataList.get(i).getTrimmerEntity().getVideoEndTime() - offset;
            }

            trimEntity.addProperty("begin_time", begin_time);
            trimEntity.addProperty("end_time", end_time);
            trimmerInfo.add(trimEntity);
            //音乐
            MusicInfo segmentMusic = bottomBarDataList.get(i).getMusicInfo();
            String musicId = "";
            String used_page = "";
            int trim_start = 0;
            int trim_end = 0;
            int is_trimmed = 0;
            int music_start_time = 0;
            String musicMd5 = "";
            String musicMagicId = "";
            if (segmentMusic != null) {
                musicId = segmentMusic.musicId == null ? "" : segmentMusic.musicId;
                music_start_time = segmentMusic.trimAudioParams == null ? 0 :
                        (int) segmentMusic.trimAudioParams.getMusicPlayTimeOffsetVideo();
                trim_start = segmentMusic.trimAudioParams == null ? 0 :
                        (int) segmentMusic.trimAudioParams.getSelectionStart();
                // Without trim params the music is taken to play from its beginning for the
                // shorter of track and segment, so a 30000 track on a 12000 segment gives trim_end
                // 12000. With params, trim_end is the selection start plus the trim duration.
                trim_end = segmentMusic.trimAudioParams == null ? Math.min(segmentMusic.durationMs, (int) videoDuration) :
                        (int) (segmentMusic.trimAudioParams.getSelectionStart() +
                                segmentMusic.trimAudioParams.getTrimDuration());
                // Only a non-zero selection start marks the track as trimmed; shortening only the
                // end leaves is_trimmed at 0.
                is_trimmed = trim_start == 0 ? 0 : 1;
                //文件的md5
                musicMd5 = FeatureToggle2.getFileMd5(segmentMusic.musicPath);

                //音乐植入的魔法(魔法id)
                SSZMediaMagicEffectEntity magicEffectEntity = album.get(i).getMagicInfo();
                if (magicEffectEntity != null
                        && !TextUtils.isEmpty(magicEffectEntity.getMusicId())
                        && magicEffectEntity.getMusicId().equals(musicId)
                        && magicEffectEntity.getUuid() != null) {
                    musicMagicId = magicEffectEntity.getUuid();
                }
                used_page = "video_edit_page";
            }


            // Music that would start at or after the segment's trimmed end is dropped, and every
            // music field goes back to its empty value.
            if (music_start_time >= end_time) {
                musicId = "";
                used_page = "";
                trim_start = 0;
                trim_end = 0;
                is_trimmed = 0;
                music_start_time = 0;
                musicMagicId = "";
                musicMd5 = "";
            }

            JsonObject musicEntity = new JsonObject();
            musicEntity.addProperty("creation_id", taskId);
            musicEntity.addProperty("music_id", musicId);
            musicEntity.addProperty("is_trimmed", is_trimmed);
            musicEntity.addProperty("music_start_time", music_start_time);
            musicEntity.addProperty("trim_start", trim_start);
            musicEntity.addProperty("trim_end", trim_end);
            musicEntity.addProperty("music_md5",musicMd5);
            // magic_id is added only when a magic supplied this music; otherwise the key is
            // absent.
            if (!TextUtils.isEmpty(musicMagicId)) {
                musicEntity.addProperty("magic_id",musicMagicId);
            }
            musicEntity.addProperty("used_page", used_page);
            musicInfo.add(musicEntity);
            // Returns this segment's distinct effect ids and appends its clipped effect rows to
            // the shared effectInfo.
            JsonArray effectIds = uploadEffectInfo(bottomBarDataList.get(i).getTransitionEffectList(), taskId, begin_time, end_time, effectInfo);
            //文字 和 贴纸
            uploadStickerAndTextInfo(album.get(i).getStickerInfoList(), taskId, videoDuration, begin_time, end_time, stickerInfo, textInfo);
            //综合的字段
            JsonObject info = new JsonObject();
            info.addProperty("creation_id", taskId);
            // template_id is added only when the template id is non-empty.
            if (mediaEditView.getEditMediaParams() != null) {
                String templateId = mediaEditView.getEditMediaParams().getTemplateId();
                if (!TextUtils.isEmpty(templateId)) {
                    info.addProperty("template_id", templateId);
                }
            }
            info.addProperty("voice_effect_id", bottomBarDataList.get(i).getVoiceEffectType());
            info.addProperty("music_id", musicId);
            info.addProperty("camera_magic_id", String.valueOf(cameraMagicIdArr));
            info.addProperty("edit_magic_id", magicId);
            info.addProperty("effect_id", String.valueOf(effectIds));
            // Beauty is always reported as unused on this path.
            info.addProperty("is_use_beautify", 0);
            info.addProperty("is_use_timer", bottomBarDataList.get(i).getUseTimerState());
            info.addProperty("is_use_voice_over", bottomBarDataList.get(i).getUseVoiceoverStateToDB());
            info.addProperty("is_use_effect", effectIds.size() > 0 ? 1 : 0);
            // The trimmer counts as used whenever either end differs from the full segment.
            info.addProperty("is_use_trimmer",
                    begin_time == 0 && end_time == videoDuration ? 0 : 1);
            info.addProperty("is_use_edit_magic", bottomBarDataList.get(i).getUseEditMagicState());
            info.addProperty("is_use_camera_magic", bottomBarDataList.get(i).getUseCameraMagicState());
            // These read the sizes of the shared arrays, which hold rows from this segment and all
            // earlier ones. Once one segment adds text or a sticker, every later segment also
            // reports 1.
            info.addProperty("is_use_text", textInfo.size() > 0 ? 1 : 0);
            info.addProperty("is_use_sticker", stickerInfo.size() > 0 ? 1 : 0);
            info.addProperty("is_use_speed", bottomBarDataList.get(i).getUseSpeedState());
            info.addProperty("is_use_timer_to_pause", bottomBarDataList.get(i).getUseTimerToPauseState());
            // Reports camera only when the edit params exist and their source equals media_create;
            // getFromSource() is dereferenced without a null check.
            info.addProperty("media_source", mediaEditView.getEditMediaParams() != null
                    && mediaEditView.getEditMediaParams().getFromSource().equals("media_create") ?
                    "camera" : "album");
            info.addProperty("seg_cnt", bottomBarDataList.get(i).getCameraSegCount());
            info.addProperty("app_version", uploadAppVersion());
            info.addProperty("os", "Android");
            creationBasicInfo.add(info);
            // Adding the arrays again on each pass replaces each key with the same array, so after
            // the last segment the object holds every row.
            params.add("creation_basic_info", creationBasicInfo);
            params.add("beautify_info", beautifyInfo);
            params.add("music_info", musicInfo);
            params.add("magic_info", magicInfo);
            params.add("effect_info", effectInfo);
            params.add("speed_info", speedInfo);
            params.add("trimmer_info", trimmerInfo);
            params.add("timer_info", timerInfo);
            params.add("text_info", textInfo);
            params.add("sticker_info", stickerInfo);
            params.add("timer_to_pause_info", timerToPauseInfo);
        }
        return params;
    }

    /**
     * Builds the payload when a camera record exists. The first phase reads the camera record once
     * to fill beauty, camera magic, speed, timer and timer-to-pause rows, and to capture the last
     * used camera music. The second phase walks the segments, adding edit magic, trimmer, music,
     * effect, text, sticker and basic-info rows. It also puts a default row into magic, speed,
     * timer or timer-to-pause when that array is still empty. The music variables are declared
     * outside the loop, so each segment starts from the previous segment's music values.
     */
    private static JsonObject fromCamera(String taskId,
                                         MediaPickMediaEditView mediaEditView,
                                         List<MediaEditBottomBarEntity> bottomBarDataList,
                                         SSZMediaToolUsage mediaToolUsage) {
        // The edit usage entries are read at the same index as bottomBarDataList for sticker and
        // text info.
        SSZMediaPageToolUsage camera = mediaToolUsage.getCamera();
        List<SSZMediaPageToolUsage> album = mediaToolUsage.getEdit();
        // Ordered (magic uuid, music id) pairs from the camera magic list. Only the first pair is
        // checked when deciding whether the camera music came from a magic.
        ArrayList<String[]> magicMusicPairs = new ArrayList<>();
        //发布页的公共字段
        JsonObject params = new JsonObject();
        JsonArray creationBasicInfo = new JsonArray();
        JsonArray beautifyInfo = new JsonArray();
        JsonArray musicInfo = new JsonArray();
        JsonArray magicInfo = new JsonArray();
        JsonArray effectInfo = new JsonArray();
        JsonArray speedInfo = new JsonArray();
        JsonArray trimmerInfo = new JsonArray();
        JsonArray timerInfo = new JsonArray();
        JsonArray textInfo = new JsonArray();
        JsonArray stickerInfo = new JsonArray();
        JsonArray timerToPauseInfo = new JsonArray();
        //拍摄页
        String musicId = "";
        String musicMd5 = "";
        String used_page = "";
        int trim_start = 0;
        int is_trimmed = 0;
        int music_start_time = 0;
        // Set by the lite beauty path when any score is non-zero, then ORed into every segment's
        // is_use_beautify.
        boolean use_EX_beauty = false;
        // Running rank for camera magic rows; edit magic rows continue from its final value.
        int index = 0;
        MusicInfo c_musicInfo = null;
        String musicMagicId = "";
        // The camera music's trim settings. A segment with the same track compares its own trim
        // settings against these to decide whether to replace the camera values.
        TrimAudioParams trimAudioParams = null;
        // Deduplicates camera magic ids so cameraMagicIdArr lists each non-empty uuid once, in
        // first-seen order.
        HashSet<String> seenMagicIds = new HashSet<>();
        JsonArray cameraMagicIdArr = new JsonArray();
        if (camera != null) {
            TrackDataBySegment trackDataBySegment = camera.getTrackDataBySegment();
            //拍摄页美颜
            if (trackDataBySegment != null && trackDataBySegment.getBeautifyList() != null) {
                int[] beautyArray = trackDataBySegment.getBeautifyList();
                // Zero means no beauty rows are written. 1 forces every lite score to
                // BASE_SCORE_EX. Only 2 lets the normal path read the recorded scores.
                int beautyMode = trackDataBySegment.isRealCloseBeauty();
                // Number of segments with beauty data and the loop bound for both paths. The lite
                // path uses it to index beautyArray directly, one score per segment.
                int realSize = trackDataBySegment.getStackTop(); //真实美颜的size

                if (beautyArray != null && beautyMode != 0 && FeatureToggle2.isBeautyTrackEnabled()) { //开关打开
                    // Lite path: one score per segment, compared with BASE_SCORE_EX.
                    if (!trackDataBySegment.isCanUseMmsBeauty()) {
                        // Reset before the scan so only the scores below decide the flag.
                        use_EX_beauty = false;
                        for (int i = 0; i < realSize; i++) {
                            if (beautyMode == 1) {
                                // Writes the default into the array returned by getBeautifyList
                                // before reporting it.
                                beautyArray[i] = BASE_SCORE_EX;
                            }
                            if (beautyArray[i] != 0) {
                                use_EX_beauty = true;
                            }
                            // A score equal to the default counts as unedited, so mode 1 always
                            // yields is_edit 0.
                            int isEdit = beautyArray[i] == BASE_SCORE_EX ? 0 : 1;
                            JsonObject data = new JsonObject();
                            data.addProperty("creation_id", taskId);
                            data.addProperty("beautify_version", "lite");
                            data.addProperty("lite_score", beautyArray[i]);
                            data.addProperty("is_edit", isEdit);
                            data.addProperty("rank",i);
                            beautifyInfo.add(data);
                        }
                    } else {
                        // Normal path: rows are written only while the beautify state is on, and
                        // this path never sets use_EX_beauty.
                        if (trackDataBySegment.isBeautifyState()) {
                            for (int i = 0; i < realSize; i++) {
                                JsonObject data = new JsonObject();
                                data.addProperty("creation_id", taskId);
                                data.addProperty("beautify_version", "normal");
                                // Each score is read only in mode 2 and only when its slot exists;
                                // otherwise the default is used. For segment 1 with a 7-entry
                                // array, smooth (slot 5) and brighten (slot 6) are read, while
                                // face, eye and contrast fall back to their defaults.
                                int smooth = (beautyArray.length > i * SCORE_SIZE + SCORE_SMOOTH_OFFSET && beautyMode == 2) ?
                                        beautyArray[i * SCORE_SIZE + SCORE_SMOOTH_OFFSET] :
                                        BASE_SCORE_SMOOTH;
                                int brighten = (beautyArray.length > i * SCORE_SIZE + SCORE_BRIGHTEN_OFFSET &&
                                        beautyMode == 2) ?
                                        beautyArray[i * SCORE_SIZE + SCORE_BRIGHTEN_OFFSET] :
                                        BASE_SCORE_BRIGHTEN;
                                int face = (beautyArray.length > i * SCORE_SIZE + SCORE_FACE_OFFSET &&
                                        beautyMode == 2) ?
                                        beautyArray[i * SCORE_SIZE + SCORE_FACE_OFFSET] :
                                        BASE_SCORE_FACE;
                                int eye = (beautyArray.length > i * SCORE_SIZE + SCORE_EYE_OFFSET &&
                                        beautyMode == 2) ?
                                        beautyArray[i * SCORE_SIZE + SCORE_EYE_OFFSET] :
                                        BASE_SCORE_EYE;
                                int contrast = (beautyArray.length > i * SCORE_SIZE + SCORE_CONTRAST_OFFSET &&
                                        beautyMode == 2) ?
                                        beautyArray[i * SCORE_SIZE + SCORE_CONTRAST_OFFSET] :
                                        BASE_SCORE_CONTRAST;
                                // The segment counts as edited when any of the five scores differs
                                // from its default.
                                boolean isEdit = (smooth != BASE_SCORE_SMOOTH ||
                                        brighten != BASE_SCORE_BRIGHTEN ||
                                        face != BASE_SCORE_FACE ||
                                        eye != BASE_SCORE_EYE ||
                                        contrast != BASE_SCORE_CONTRAST);
                                data.addProperty("smooth_score", smooth);
                                data.addProperty("brighten_score", brighten);
                                data.addProperty("face_score", face);
                                data.addProperty("eye_score", eye);
                                data.addProperty("contrast_score", contrast);
                                int isEditInt = isEdit ? 1 : 0;
                                data.addProperty("is_edit", isEditInt);
                                data.addProperty("rank",i);
                                beautifyInfo.add(data);
                            }
                        }
                    }
                } else {
                    use_EX_beauty = false;
                }
            } else {
                use_EX_beauty = false;
            }

            //拍摄页魔法
            if (trackDataBySegment != null && trackDataBySegment.getMagicList() != null) {
                // Every list entry, null or not, gets a row, a pair and a rank.
                for (SSZMediaMagicEffectEntity magicEntity : trackDataBySegment.getMagicList()) {
                    JsonObject data = new JsonObject();
                    // Null entries produce empty strings here and below.
                    String uuid = magicEntity != null && magicEntity.getUuid() != null ?
                            magicEntity.getUuid() : "";
                    data.addProperty("creation_id", taskId);
                    data.addProperty("magic_id", uuid);
                    String magicTab = magicEntity != null && magicEntity.getTabName() != null ?
                            magicEntity.getTabName() : "";
                    data.addProperty("magic_tab", magicTab);
                    String creatorId = magicEntity != null && magicEntity.getCreatorId() != null ?
                            magicEntity.getCreatorId() : "";
                    data.addProperty("magic_creator_id", creatorId);
                    data.addProperty("rank", index);
                    data.addProperty("used_page","video_create_page");
                    magicInfo.add(data);
                    //根据顺序魔法和musicId的映射
                    String magicMusicId = magicEntity != null && magicEntity.getMusicId() != null ?
                            magicEntity.getMusicId() : "";
                    // The pair list keeps duplicates and empty ids, so its order matches the magic
                    // rows.
                    String[] pair = {uuid,magicMusicId};
                    magicMusicPairs.add(pair);

                    if (!TextUtils.isEmpty(uuid) && !seenMagicIds.contains(uuid)) {
                        seenMagicIds.add(uuid);
                        cameraMagicIdArr.add(uuid);
                    }
                    index++;
                }
            }

            //音乐
            c_musicInfo = camera.getLastUsedMusicInfo();
            if (c_musicInfo != null) {
                musicId = c_musicInfo.musicId == null ? "" : c_musicInfo.musicId;
                int priority = camera.getMusicPriority();
                music_start_time = c_musicInfo.trimAudioParams == null ? 0 :
                        (int) c_musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo();
                trim_start = c_musicInfo.trimAudioParams == null ? 0 :
                        (int) c_musicInfo.trimAudioParams.getSelectionStart();
                is_trimmed = trim_start == 0 ? 0 : 1;
                //文件的md5
                musicMd5 = FeatureToggle2.getFileMd5(c_musicInfo.musicPath);
                //音乐植入的魔法
                musicMagicId = (!TextUtils.isEmpty(musicId) &&
                        magicMusicPairs.size() > 0 &&
                        musicId.equals(magicMusicPairs.get(0)[1]) &&
                        priority == 2 &&
                        magicMusicPairs.get(0)[0] != null) ? magicMusicPairs.get(0)[0] : "";
                trimAudioParams = c_musicInfo.trimAudioParams;
                // Marks the music as camera music; the segment loop recomputes trim_end only while
                // this marker stays set.
                used_page = "video_create_page";
            }
            //speed
            if (camera.getSpeedInfo() != null) {
                float[] speedArray = camera.getSpeedInfo();
                for (int j = 0; j < speedArray.length; j++) {
                    JsonObject data = new JsonObject();
                    data.addProperty("creation_id", taskId);
                    // One row per recorded speed, ranked by its position in the array.
                    data.addProperty("speed", TrackUtils.formatRatio(speedArray[j]));
                    data.addProperty("rank",j);
                    speedInfo.add(data);
                }
            }
            //拍摄页-Camera时间戳
            if (trackDataBySegment != null && trackDataBySegment.getTimerList() != null) {
                ArrayList<Boolean> timerList = trackDataBySegment.getTimerList();
                if (timerList != null) {
                    for (int i = 0; i < timerList.size(); i++) {
                        // Null entries are skipped, but the rank still uses the list index, so
                        // ranks can have gaps.
                        if (timerList.get(i) != null) {
                            JsonObject data = new JsonObject();
                            data.addProperty("creation_id", taskId);
                            String timerType = timerList.get(i) ? "on" : "off";
                            data.addProperty("timer_type", timerType);
                            data.addProperty("rank", i);
                            timerInfo.add(data);
                        }
                    }
                }
            }
            //拍摄页-Camera定格暂停时间戳
            if (trackDataBySegment != null && trackDataBySegment.getTimerToPauseList() != null) {
                ArrayList<TimerToPauseInfo> timerToPauseList = trackDataBySegment.getTimerToPauseList();
                //定格暂停的几个字段不全部要
                if (timerToPauseList != null) {
                    for (int i = 0; i < timerToPauseList.size(); i++) {
                        TimerToPauseInfo pauseInfo = timerToPauseList.get(i);
                        if (pauseInfo != null) {
                            JsonObject timerToPauseInfoTrack = new JsonObject();
                            timerToPauseInfoTrack.addProperty("creation_id", taskId);
                            timerToPauseInfoTrack.addProperty("rank",i);
                            // is_use_music and duration are written only when set or positive, so
                            // a row may carry just creation_id and rank.
                            if (pauseInfo.isUsingMusic()) {
                                timerToPauseInfoTrack.addProperty("is_use_music",1);
                            }
                            int pauseDuration = pauseInfo.getDuration();
                            if (pauseDuration > 0) {
                                timerToPauseInfoTrack.addProperty("duration",pauseDuration);
                            }
                            timerToPauseInfo.add(timerToPauseInfoTrack);
                        }
                    }
                }
            }
        }

        // Edit magic ranks continue after the camera ones: with three camera magics ranked 0 to 2,
        // the first edit magic gets rank 3.
        int magicIndex = index; //魔法里的rank字段
        // Declared outside the loop so its value carries over when a segment keeps the camera
        // music without a recompute.
        int trim_end = 0;
        for (int i = 0; i < bottomBarDataList.size(); i++) {
            // Null segments produce no rows, but album.get(i) still uses the same index for later
            // segments.
            if (bottomBarDataList.get(i) == null) {
                continue;
            }
            long videoDuration = bottomBarDataList.get(i).getDuration();
            //编辑页-Effect魔法
            String magicId = "";
            SSZMediaMagicEffectEntity magicEntity = bottomBarDataList.get(i).getMagicEffectEntity();
            if (magicEntity != null) {
                JsonObject data = new JsonObject();
                data.addProperty("creation_id", taskId);
                magicId = magicEntity.getUuid() == null ? "" : magicEntity.getUuid();
                data.addProperty("magic_id", magicId);
                String magicTab = magicEntity.getTabName() == null ? "" : magicEntity.getTabName();
                data.addProperty("magic_tab", magicTab);
                String creatorId = magicEntity.getCreatorId() == null ? "" : magicEntity.getCreatorId();
                data.addProperty("magic_creator_id", creatorId);
                data.addProperty("rank", magicIndex);
                data.addProperty("used_page","video_edit_page");
                magicIndex++;
                magicInfo.add(data);
            }
            //Trimmer
            JsonObject trimEntity = new JsonObject();
            trimEntity.addProperty("creation_id", taskId);
            long begin_time = 0;
            long end_time = videoDuration;
            // Same shift by the trimmer's left range as in fromAlbum. These bounds also clip the
            // effect, text and sticker rows below.
            if (bottomBarDataList.get(i).getTrimmerEntity() != null && bottomBarDataList.get(i).getTrimmerEntity().getTrimVideoParams() != null) {
                long offset = bottomBarDataList.get(i).getTrimmerEntity().getTrimVideoParams().getLeftRange();
                begin_time = bottomBarDataList.get(i).getTrimmerEntity().getVideoStartTime() - offset;
                end_time = bottomBarDataList.get(i).getTrimmerEntity().getVideoEndTime() - offset;
            }
            trimEntity.addProperty("begin_time", begin_time);
            trimEntity.addProperty("end_time", end_time);
            trimmerInfo.add(trimEntity);
            //拍摄页音乐的拼接
            MusicInfo segmentMusic = bottomBarDataList.get(i).getMusicInfo();
            // While the camera music is current, trim_end covers the shorter of the trimmed length
            // and the segment, shifted by the selection start: start 5000 and duration 30000 on a
            // 12000 segment give 17000. c_musicInfo is non-null here because this marker is set
            // only when camera music was found.
            if ("video_create_page".equals(used_page)) {
                long offset = trimAudioParams == null ? 0 : trimAudioParams.getSelectionStart();
                long trimTime = trimAudioParams == null ? c_musicInfo.durationMs : trimAudioParams.getTrimDuration();
                trim_end = (int) (Math.min(trimTime, videoDuration) + offset);
            }
            if (segmentMusic != null) {
                // Same track and not marked media_edit: the camera values are kept unless this
                // segment's trim settings differ, in which case the segment's values are used.
                if (musicId.equals(segmentMusic.musicId)
                        && !"media_edit".equals(segmentMusic.fromSource)) {
                    // Compared against the camera music's trim settings, not against the previous
                    // segment's.
                    if (isDiffTrimAudioParams(trimAudioParams, segmentMusic.trimAudioParams)) {
                        music_start_time = segmentMusic.trimAudioParams == null ? 0 :
                                (int) segmentMusic.trimAudioParams.getMusicPlayTimeOffsetVideo();
                        trim_start = segmentMusic.trimAudioParams == null ? 0 :
                                (int) segmentMusic.trimAudioParams.getSelectionStart();
                        trim_end = segmentMusic.trimAudioParams == null ? Math.min(segmentMusic.durationMs, (int) videoDuration) :
                                (int) (segmentMusic.trimAudioParams.getSelectionStart() +
                                        segmentMusic.trimAudioParams.getTrimDuration());
                        is_trimmed = trim_start == 0 ? 0 : 1;
                    }
                } else {
                    // A different track, or one added on the edit page, replaces the music state
                    // for this and later segments and clears the magic id. Once used_page changes,
                    // trim_end is no longer recomputed from the camera music.
                    musicId = segmentMusic.musicId == null ? "" : segmentMusic.musicId;
                    music_start_time = segmentMusic.trimAudioParams == null ? 0 :
                            (int) segmentMusic.trimAudioParams.getMusicPlayTimeOffsetVideo();
                    trim_start = segmentMusic.trimAudioParams == null ? 0 :
                            (int) segmentMusic.trimAudioParams.getSelectionStart();
                    trim_end = segmentMusic.trimAudioParams == null ? Math.min(segmentMusic.durationMs, (int) videoDuration) :
                            (int) (segmentMusic.trimAudioParams.getSelectionStart() +
                                    segmentMusic.trimAudioParams.getTrimDuration());
                    is_trimmed = trim_start == 0 ? 0 : 1;
                    //文件的md5
                    musicMd5 = FeatureToggle2.getFileMd5(segmentMusic.musicPath);
                    musicMagicId = "";
                    used_page = "video_edit_page";
                }
            } else {
                // A segment without music clears every music field. The cleared state carries
                // over, so a later segment with the camera track no longer matches and is handled
                // as new music.
                musicId = "";
                used_page = "";
                trim_start = 0;
                trim_end = 0;
                is_trimmed = 0;
                music_start_time = 0;
                musicMagicId = "";
                musicMd5 = "";
            }

            // Same drop rule as in fromAlbum, applied after the carry-over logic.
            if (music_start_time >= end_time) {
                musicId = "";
                used_page = "";
                trim_start = 0;
                trim_end = 0;
                is_trimmed = 0;
                music_start_time = 0;
                musicMagicId = "";
                musicMd5 = "";
            }
            //音乐结束位置不超过视频时长
            if (music_start_time + trim_end - trim_start > (int) videoDuration) {
                trim_end = (int) videoDuration - music_start_time + trim_start;
            }
            JsonObject data = new JsonObject();
            data.addProperty("creation_id", taskId);
            data.addProperty("music_id", musicId);
            data.addProperty("is_trimmed", is_trimmed);
            data.addProperty("music_start_time", music_start_time);
            data.addProperty("trim_start", trim_start);
            data.addProperty("trim_end", trim_end);
            data.addProperty("music_md5",musicMd5);
            if (!TextUtils.isEmpty(musicMagicId)) {
                data.addProperty("magic_id",musicMagicId);
            }
            data.addProperty("used_page", used_page);
            musicInfo.add(data);
            //没有魔法时补一条空记录
            if (magicInfo.size() == 0) {
                JsonObject emptyMagic = new JsonObject();
                emptyMagic.addProperty("creation_id", taskId);
                emptyMagic.addProperty("magic_id", "");
                emptyMagic.addProperty("magic_tab", "");
                emptyMagic.addProperty("magic_creator_id", "");
                emptyMagic.addProperty("rank", magicIndex);
                magicIndex++;
                magicInfo.add(emptyMagic);
            }
            //speed的编辑页的字段
            if (speedInfo.size() == 0) {
                JsonObject defaultSpeed = new JsonObject();
                defaultSpeed.addProperty("creation_id", taskId);
                defaultSpeed.addProperty("speed", TrackUtils.formatRatio(1.0f));
                defaultSpeed.addProperty("rank", 0);
                speedInfo.add(defaultSpeed);
            }
            //timer
            if (timerInfo.size() == 0) {
                JsonObject defaultTimer = new JsonObject();
                defaultTimer.addProperty("creation_id", taskId);
                defaultTimer.addProperty("timer_type", "off");
                defaultTimer.addProperty("rank", 0);
                timerInfo.add(defaultTimer);
            }
            if (timerToPauseInfo.size() == 0) {
                JsonObject timerToPauseInfoTrack = new JsonObject();
                timerToPauseInfoTrack.addProperty("creation_id", taskId);
                timerToPauseInfoTrack.addProperty("rank", 0);
                timerToPauseInfo.add(timerToPauseInfoTrack);
            }
            //texteffect
            JsonArray effectIds = uploadEffectInfo(bottomBarDataList.get(i).getTransitionEffectList(), taskId, begin_time, end_time, effectInfo);
            //文字和贴纸相关
            uploadStickerAndTextInfo(album.get(i).getStickerInfoList(), taskId, videoDuration, begin_time, end_time, stickerInfo, textInfo);
            //综合的字段
            JsonObject info = new JsonObject();
            info.addProperty("creation_id", taskId);
            if (mediaEditView.getEditMediaParams() != null) {
                String templateId = mediaEditView.getEditMediaParams().getTemplateId();
                if (!TextUtils.isEmpty(templateId)) {
                    info.addProperty("template_id", templateId);
                }
            }
            info.addProperty("voice_effect_id", bottomBarDataList.get(i).getVoiceEffectType());
            info.addProperty("music_id", musicId);
            // The camera magic id list is the same for every segment.
            info.addProperty("camera_magic_id", String.valueOf(cameraMagicIdArr));
            info.addProperty("edit_magic_id", magicId);
            info.addProperty("effect_id", String.valueOf(effectIds));
            // Bitwise OR of the segment's beauty state with the lite-beauty flag from the camera
            // phase.
            info.addProperty("is_use_beautify", bottomBarDataList.get(i).getUseBeautyState() |
                    (use_EX_beauty ? 1 : 0));
            info.addProperty("is_use_timer", bottomBarDataList.get(i).getUseTimerState());
            info.addProperty("is_use_voice_over", bottomBarDataList.get(i).getUseVoiceoverStateToDB());
            info.addProperty("is_use_effect", effectIds.size() > 0 ? 1 : 0);
            info.addProperty("is_use_trimmer", (begin_time == 0 && end_time == videoDuration) ? 0 : 1);
            info.addProperty("is_use_edit_magic", bottomBarDataList.get(i).getUseEditMagicState());
            info.addProperty("is_use_camera_magic", bottomBarDataList.get(i).getUseCameraMagicState());
            info.addProperty("is_use_text", textInfo.size() > 0 ? 1 : 0);
            info.addProperty("is_use_sticker", stickerInfo.size() > 0 ? 1 : 0);
            info.addProperty("is_use_speed", bottomBarDataList.get(i).getUseSpeedState());
            info.addProperty("is_use_timer_to_pause", bottomBarDataList.get(i).getUseTimerToPauseState());
            info.addProperty("media_source", mediaEditView.getEditMediaParams() != null
                    && mediaEditView.getEditMediaParams().getFromSource().equals("media_create") ?
                    "camera" : "album");
            info.addProperty("seg_cnt", bottomBarDataList.get(i).getCameraSegCount());
            info.addProperty("app_version", uploadAppVersion());
            info.addProperty("os", "Android");
            creationBasicInfo.add(info);
            params.add("creation_basic_info", creationBasicInfo);
            params.add("beautify_info", beautifyInfo);
            params.add("music_info", musicInfo);
            params.add("magic_info", magicInfo);
            params.add("effect_info", effectInfo);
            params.add("speed_info", speedInfo);
            params.add("trimmer_info", trimmerInfo);
            params.add("timer_info", timerInfo);
            params.add("text_info", textInfo);
            params.add("sticker_info", stickerInfo);
            params.add("timer_to_pause_info", timerToPauseInfo);
        }
        return params;
    }

    /**
     * Two null params count as equal and exactly one null as different. Otherwise the params
     * differ when the play offset, selection start or trim duration differ.
     */
    private static boolean isDiffTrimAudioParams(TrimAudioParams first, TrimAudioParams second) {
        if(first ==null && second ==null){
            return false;
        }
        if(first ==null || second ==null){
            return true;
        }
        return first.getMusicPlayTimeOffsetVideo() != second.getMusicPlayTimeOffsetVideo() ||
                first.getSelectionStart() != second.getSelectionStart() ||
                first.getTrimDuration() != second.getTrimDuration();
    }

    /**
     * Entry point. Whether a camera record exists decides which builder runs, and mediaToolUsage
     * is dereferenced, so it must be non-null. The payload is logged through FeatureToggle2 with
     * JsonUtils.gson when that exists, then serialized with JsonUtils.toJson.
     */
    public static String makeUsageJson(String taskId,
                                       MediaPickMediaEditView mediaEditView,
                                       List<MediaEditBottomBarEntity> bottomBarDataList,
                                       SSZMediaToolUsage mediaToolUsage) {
        JsonObject params = null;
        if (mediaToolUsage.getCamera() != null) {
            params = fromCamera(taskId, mediaEditView, bottomBarDataList, mediaToolUsage);
        } else {
            params = fromAlbum(taskId, mediaEditView, bottomBarDataList, mediaToolUsage);
        }
        Gson gson = JsonUtils.gson;
        FeatureToggle2.logInfo("SSZMediaPageToolUsageEvent trackDataInfo",
                gson != null ? gson.toJson(params) : null);
        return JsonUtils.toJson(params);
    }


    /**
     * Reads the app version from the SDK module registry and inserts a dot before the characters
     * at index 1 and 3, so 12345 becomes 1.23.45. Shorter versions are logged as an error but
     * still formatted, so 123 becomes 1.23. An empty or null version yields an empty string.
     */
    private static String uploadAppVersion() {
        String local_app_version = "";
        String version = SdkHelper.moduleRegistry.applicationModule.getAppConfig().appVersion;
        if (!TextUtils.isEmpty(version)) {
            if (version.length() < 5) {
                FeatureToggle2.logError(TAG, "版本号长度不足5位");
            }
            //默认版本号长度5位
            StringBuilder formatted = new StringBuilder();
            for (int i = 0; i < version.length(); i++) {
                if (i == 1 || i == 3) {
                    formatted.append('.');
                }
                formatted.append(version.charAt(i));
            }
            local_app_version = formatted.toString();
        }
        return local_app_version;
    }

    /**
     * Adds one row for each effect that overlaps the segment's trimmed range, clipped to that
     * range. Returns the distinct non-empty effect ids kept for this segment, in first-seen order.
     * The id set is fresh on each call, while effectInfo keeps rows from all segments.
     */
    private static JsonArray uploadEffectInfo(ArrayList<SSZTransitionEffectData> transitionEffectList, String taskId, long begin_time,
                                              long end_time, JsonArray effectInfo) {
        HashSet<String> seenEffectIds = new HashSet<>();
        JsonArray effectIds = new JsonArray();
        if (transitionEffectList != null && transitionEffectList.size() > 0) {
            // The list returned by splitOverlappingEffects is iterated, not the input list. Entries
            // without an effect model are logged and skipped.
            for (SSZTransitionEffectData effectData : TransitionEffectUtils.splitOverlappingEffects(transitionEffectList)) {
                if (effectData != null) {
                    SSZTransitionEffectModel effectModel = null;
                    if (effectData.getEffectEntity() != null &&
                            effectData.getEffectEntity().getTransitionEffectModel() != null) {
                        effectModel = effectData.getEffectEntity().getTransitionEffectModel();
                    }
                    if (effectModel == null) {
                        FeatureToggle2.logError(TAG, "fromAlbum updateFinalEffectList后遇到了null的TransitionEffectModel");
                        continue;
                    }
                    // A missing id becomes an empty string. Such rows are still written but never
                    // appear in the returned ids.
                    String effectId = effectModel.getEffectId() == null ? "" : effectModel.getEffectId();
                    //trim 相关的字段
                    long effect_start_time = effectData.getVideoStartMillTime();
                    long effect_end_time = effectData.getVideoEndMillTime();
                    // Rows record the clipped times, not the effect's own times.
                    if (inRange(begin_time, end_time, effect_start_time, effect_end_time)) {
                        long start = Math.max(begin_time, effect_start_time);
                        long end = Math.min(end_time, effect_end_time);
                        JsonObject data = new JsonObject();
                        data.addProperty("creation_id", taskId);
                        data.addProperty("effect_id", effectId);
                        data.addProperty("begin_time", start);
                        data.addProperty("end_time", end);
                        // A row needs a positive clipped length and must start more than 15 before
                        // the segment's end. In a 1000 to 6000 segment, an effect from 5990 to
                        // 7000 clips to 5990..6000 and is dropped, since 6000 - 5990 is 10.
                        if (end - start > 0 && end_time - start > 15) {
                            if (!TextUtils.isEmpty(effectId) && !seenEffectIds.contains(effectId)) {
                                seenEffectIds.add(effectId);
                                effectIds.add(effectId);
                            }
                            effectInfo.add(data);
                        }
                    }
                }
            }
        }
        return effectIds;
    }

    /**
     * Sorts entries into text rows (non-empty text) and sticker rows, clipping each to the
     * segment's trimmed range. A negative start is read as 0 and a negative end as the segment's
     * full duration. Rows are appended to the shared arrays passed in, and null entries are
     * skipped.
     */
    private static void uploadStickerAndTextInfo(List<StickerCompressEntity> stickerInfoList, String taskId, long videoDuration,
                                                 long begin_time, long end_time, JsonArray stickerList, JsonArray textList) {
        if (stickerInfoList != null) {
            for (StickerCompressEntity stickerEntity : stickerInfoList) {
                if (stickerEntity == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(stickerEntity.getText())) {
                    //文字
                    long start_time = stickerEntity.getStartTime() < 0 ? 0 : stickerEntity.getStartTime();
                    long item_end_time = stickerEntity.getEndTime() < 0 ? videoDuration : stickerEntity.getEndTime();
                    if (inRange(begin_time, end_time, start_time, item_end_time)) {
                        long start = Math.max(begin_time, start_time);
                        long end = Math.min(end_time, item_end_time);
                        JsonObject data = new JsonObject();
                        data.addProperty("creation_id", taskId);
                        data.addProperty("text_font", stickerEntity.getTextFont());
                        data.addProperty("text_color", stickerEntity.getTextColor());
                        String text = stickerEntity.getText();
                        // Only the first 20 chars of the text are sent.
                        if (text.length() > 20) {
                            text = text.substring(0, 20);
                        }
                        data.addProperty("text_content", text);
                        data.addProperty("is_use_effective_duration", stickerEntity.getIsUseEffectiveDuration());
                        data.addProperty("begin_time", start);
                        data.addProperty("end_time", end);
                        data.addProperty("font_style", stickerEntity.getFontType());
                        // inRange still passes an item whose own start is not before its end, so
                        // this check drops clips of zero or negative length.
                        if (end - start > 0) {
                            textList.add(data);
                        }
                    }
                } else {
                    //贴纸
                    long start_time = stickerEntity.getStartTime() < 0 ? 0 : stickerEntity.getStartTime();
                    long item_end_time = stickerEntity.getEndTime() < 0 ? videoDuration : stickerEntity.getEndTime();
                    if (inRange(begin_time, end_time, start_time, item_end_time)) {
                        long start = Math.max(begin_time, start_time);
                        long end = Math.min(end_time, item_end_time);
                        JsonObject data = new JsonObject();
                        data.addProperty("creation_id", taskId);
                        data.addProperty("sticker_id", stickerEntity.getStickerId());
                        data.addProperty("is_use_effective_duration", stickerEntity.getIsUseEffectiveDuration());
                        data.addProperty("begin_time", start);
                        data.addProperty("end_time", end);
                        // Same length check as for text rows.
                        if (end - start > 0) {
                            stickerList.add(data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Open-interval overlap test: ranges that only touch do not overlap, so an item from 5000 to
     * 6000 is outside a 0 to 5000 segment.
     */
    private static boolean inRange(long rangeStart, long rangeEnd, long start, long end) {
        return end > rangeStart && start < rangeEnd;
    }

}
