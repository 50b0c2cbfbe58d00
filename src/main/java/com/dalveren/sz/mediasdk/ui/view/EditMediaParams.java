/*
 * Serializable bundle of settings and media entries for the media editor. Callers set durations,
 * ids and flags, then fill the list of MediaEditBottomBarEntity through the setMediaData overloads
 * or addVideoMediaData. Three private createEntity builders turn a path into an entity. Each
 * copies mediaScalable, jobId and the min/max durations from this object at build time, so those
 * values must be set before the list is filled. setMusicInfo and setMagicInfo then apply audio or
 * magic-effect settings to every entity already in the list, and do nothing if the list was never
 * created.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;
import com.dalveren.sz.mediasdk.util.MagicPathUtils;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class EditMediaParams implements Serializable {
    private int type;
    private int processType = 0;
    private int maxDuration; //视频最大时长
    private int minDuration; //视频最小时长
    private String fromSource;
    private SSZMediaToolUsage mediaToolUsage;
    /**
     * Created lazily by getMediaArrayList. The replacing overloads clear it through that getter
     * first, which guarantees the field is non-null before they add to it directly.
     */
    private ArrayList<MediaEditBottomBarEntity> mediaArrayList; //编辑时使用的数据
    private boolean shouldDeleteFile = true;
    private boolean mediaScalable = false;
    /**
     * When true, the createEntity builders fill in a cover path.
     */
    private boolean needBg;
    private String routeSubPageName;
    /**
     * Starts empty and is copied into every entity the createEntity builders make.
     */
    private String jobId = "";
    private String templateId = "";

    /**
     * Builder for camera-function flows. Trim params, when given, are wrapped in a new trimmer
     * entity marked as library-trimmed. A null camera-function info is replaced by an empty one.
     * Unlike the audio-trim builder, it sets no initial duration or choose window.
     */
    private MediaEditBottomBarEntity createEntity(Context context,String path,String pictureType,long duration,TrimVideoParams trimVideoParams, SSZCameraFuncInfoEntity cameraFuncInfoEntity){
        MediaEditBottomBarEntity mediaEditBottomBarEntity = new MediaEditBottomBarEntity();
        mediaEditBottomBarEntity.setPictureType(pictureType);
        if (needBg) {
            // pictureType must be non-null here; a "video" prefix selects cover extraction from
            // the file.
            if (pictureType.startsWith("video")) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // Any failure reading the file or saving the frame is printed and leaves the cover
                // path unset; the finally block still releases the retriever.
                try {
                    retriever.setDataSource(path);
                    Bitmap bitmap = retriever.getFrameAtTime();
                    if (bitmap != null) {
                        String coverPath = MediaPathUtil.saveBitmap(context, bitmap);
                        if (!TextUtils.isEmpty(coverPath)) {
                            mediaEditBottomBarEntity.setCoverPath(coverPath);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // release() is declared to throw IOException, so it needs its own try inside
                    // finally.
                    try {
                        retriever.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Non-video media uses its own file path as the cover.
                mediaEditBottomBarEntity.setCoverPath(path);
            }
        }
        mediaEditBottomBarEntity.setMediaScalable(mediaScalable);
        mediaEditBottomBarEntity.setDuration(duration);
        mediaEditBottomBarEntity.setPath(path);
        mediaEditBottomBarEntity.setJobId(jobId);
        mediaEditBottomBarEntity.setVideoMinDuration(minDuration);
        mediaEditBottomBarEntity.setVideoMaxDuration(maxDuration);
        if (trimVideoParams != null) {
            SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
            trimmerEntity.setTrimVideoParams(trimVideoParams);
            trimmerEntity.setLibraryTrimmered(true);
            mediaEditBottomBarEntity.setTrimmerEntity(trimmerEntity);
        }
        mediaEditBottomBarEntity.setCameraFuncInfoEntity(cameraFuncInfoEntity != null ? cameraFuncInfoEntity : new SSZCameraFuncInfoEntity());
        return mediaEditBottomBarEntity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Never returns null: it creates and keeps an empty list on the first call.
     */
    public ArrayList<MediaEditBottomBarEntity> getMediaArrayList() {
        if (mediaArrayList == null) {
            mediaArrayList = new ArrayList<>();
        }
        return mediaArrayList;
    }

    public int getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public boolean isShouldDeleteFile() {
        return shouldDeleteFile;
    }

    public void setShouldDeleteFile(boolean shouldDeleteFile) {
        this.shouldDeleteFile = shouldDeleteFile;
    }

    public SSZMediaToolUsage getMediaToolUsage() {
        return mediaToolUsage;
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mediaToolUsage = mediaToolUsage;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getRouteSubPageName() {
        return routeSubPageName;
    }

    public void setRouteSubPageName(String routeSubPageName) {
        this.routeSubPageName = routeSubPageName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Appends rather than replaces, and ignores null or empty paths. The mp4 entry takes its
     * duration from the file via MediaSdkUtils, and its job id and durations from the arguments,
     * not the fields. It gets no cover, trimmer or camera info.
     */
    public void addVideoMediaData(String path,String jobId, long videoMinDuration, long videoMaxDuration) {
        if(!TextUtils.isEmpty(path)){
            MediaEditBottomBarEntity mediaEditBottomBarEntity = new MediaEditBottomBarEntity();
            mediaEditBottomBarEntity.setPictureType("video/mp4");
            mediaEditBottomBarEntity.setDuration(MediaSdkUtils.getVideoDuration(path));
            mediaEditBottomBarEntity.setPath(path);
            mediaEditBottomBarEntity.setJobId(jobId);
            mediaEditBottomBarEntity.setVideoMinDuration(videoMinDuration);
            mediaEditBottomBarEntity.setVideoMaxDuration(videoMaxDuration);
            getMediaArrayList().add(mediaEditBottomBarEntity);
        }
    }

    /**
     * With forVideo, every entry gets the same MusicInfo instance. No music restores original
     * sound at volume 1.0, while chosen music mutes it to 0.0. Without forVideo, each entry gets
     * its own clone, or null if cloning throws.
     */
    public void setMusicInfo(MusicInfo musicInfo, boolean forVideo) {
        if (mediaArrayList != null) {
            for (MediaEditBottomBarEntity mediaEditBottomBarEntity : mediaArrayList) {
                if(forVideo){
                    // All three sound flags are true exactly when no music is chosen.
                    mediaEditBottomBarEntity.setCanSetOriginalVolume(musicInfo == null);
                    mediaEditBottomBarEntity.setUseVideoSound(musicInfo == null);
                    mediaEditBottomBarEntity.setKeepVideoSound(musicInfo == null);
                    mediaEditBottomBarEntity.setMusicInfo(musicInfo);
                    mediaEditBottomBarEntity.setVolume(musicInfo == null ? 1.0f : 0.0f);
                } else {
                    MusicInfo info = null;
                    if (musicInfo != null) {
                        try {
                            info = (MusicInfo) musicInfo.clone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mediaEditBottomBarEntity.setMusicInfo(info);
                }
                // Reuse each entity's own trimmer entity when it has one
                SSZTrimmerEntity trimmerEntity = mediaEditBottomBarEntity.getTrimmerEntity();
                // An entry without a trimmer gets a fresh one. An existing trimmer keeps its old
                // audio params when the new music has no trim params.
                if(trimmerEntity == null) {
                    trimmerEntity = new SSZTrimmerEntity();
                }
                if(mediaEditBottomBarEntity.getMusicInfo() != null && mediaEditBottomBarEntity.getMusicInfo().trimAudioParams != null) {
                    trimmerEntity.setTrimAudioParams(mediaEditBottomBarEntity.getMusicInfo().trimAudioParams);
                }
                mediaEditBottomBarEntity.setTrimmerEntity(trimmerEntity);
            }
        }
    }

    /**
     * Same as the two-argument version, except that every entry receives one shared trimmer
     * entity. Each entry's audio trim params overwrite the shared object's, so the last entry that
     * has them decides the final value.
     */
    public void setMusicInfo(MusicInfo musicInfo, boolean forVideo, SSZTrimmerEntity trimmerEntity) {
        if (mediaArrayList != null) {
            for (MediaEditBottomBarEntity mediaEditBottomBarEntity : mediaArrayList) {
                if(forVideo){
                    mediaEditBottomBarEntity.setCanSetOriginalVolume(musicInfo == null);
                    mediaEditBottomBarEntity.setUseVideoSound(musicInfo == null);
                    mediaEditBottomBarEntity.setKeepVideoSound(musicInfo == null);
                    mediaEditBottomBarEntity.setMusicInfo(musicInfo);
                    mediaEditBottomBarEntity.setVolume(musicInfo == null ? 1.0f : 0.0f);
                } else {
                    MusicInfo info = null;
                    if (musicInfo != null) {
                        try {
                            info = (MusicInfo) musicInfo.clone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mediaEditBottomBarEntity.setMusicInfo(info);
                }
                // Created at most once, on the first iteration, and then reused for every later
                // entry.
                if(trimmerEntity == null) {
                    trimmerEntity = new SSZTrimmerEntity();
                }
                if(mediaEditBottomBarEntity.getMusicInfo() != null && mediaEditBottomBarEntity.getMusicInfo().trimAudioParams != null) {
                    trimmerEntity.setTrimAudioParams(mediaEditBottomBarEntity.getMusicInfo().trimAudioParams);
                }
                mediaEditBottomBarEntity.setTrimmerEntity(trimmerEntity);
            }
        }
    }

    /**
     * Gives each entry its own magic-effect entity built from the same model, with the path
     * resolved by MagicPathUtils for each one.
     */
    public void setMagicInfo(SSZMediaMagicModel magicInfo ) {
        if (mediaArrayList != null) {
            for (MediaEditBottomBarEntity mediaEditBottomBarEntity : mediaArrayList) {
                SSZMediaMagicEffectEntity magicEffectEntity = new SSZMediaMagicEffectEntity(magicInfo);
                magicEffectEntity.setMagicPath(MagicPathUtils.getMagicPath(magicInfo));
                mediaEditBottomBarEntity.setMagicEffectEntity(magicEffectEntity);
            }
        }
    }

    /**
     * Replaces the list with one entity per selected item. All of them share one
     * SSZCameraFuncInfoEntity and the same trim params. A null or empty selection leaves the list
     * as it was.
     */
    public void setMediaData(Context context, ArrayList<SSZLocalMedia> selectMediaList, TrimVideoParams trimVideoParams) {
        if(selectMediaList != null &&selectMediaList.size()>0){
            getMediaArrayList().clear();
            SSZCameraFuncInfoEntity cameraFuncInfoEntity = new SSZCameraFuncInfoEntity();
            for(int i = 0;i < selectMediaList.size();i++){
                SSZLocalMedia media = selectMediaList.get(i);
                mediaArrayList.add(createEntity(context, media.getPath(), media.getPictureType(), media.getDuration(), trimVideoParams, cameraFuncInfoEntity));
            }
        }
    }

    /**
     * Returns true only if every item was added. An item that needs transcoding is replaced by its
     * scaled copy. The call returns false if that copy is null or its file is missing, or if an
     * original file is missing. Entries added before a failure stay in the list, and null or empty
     * input returns false without clearing.
     */
    public boolean setMediaData(Context context, ArrayList<SSZLocalMedia> selectMediaList, TrimVideoParams trimVideoParams, TrimAudioParams audioParams) {
        if(selectMediaList != null && selectMediaList.size()>0){
            getMediaArrayList().clear();

            for(int i = 0;i < selectMediaList.size();i++){
                SSZLocalMedia media = selectMediaList.get(i);
                boolean shouldUseOriginal = true;
                if (MediaViewUtils.needsTranscode(media,false)) {
                    SSZLocalMedia scaledMedia = MediaViewUtils.createScaledMedia(media);
                    if (scaledMedia != null && new File(scaledMedia.getPath()).exists()) {
                        shouldUseOriginal = false;
                        // The scaled copy's path, type and duration replace the original's in the
                        // entity.
                        mediaArrayList.add(createEntity(context, scaledMedia.getPath(),scaledMedia.getPictureType(),scaledMedia.getDuration(),trimVideoParams, audioParams));
                    } else {
                        FeatureToggle2.logMessage("mediadev", "需要压缩，却获取压缩后的信息失败");
                        return false;
                    }
                }
                if (shouldUseOriginal) {
                    // The original file must exist on disk before it is used.
                    if (media != null && !new File(media.getPath()).exists()) {
                        return false;
                    }
                    mediaArrayList.add(createEntity(context, media.getPath(), media.getPictureType(), media.getDuration(), trimVideoParams, audioParams));
                }
            }
            return true;
        }
        return false;
    }
    /**
     * Template variant: endTimes is read in step with the selection, so a shorter array throws
     * ArrayIndexOutOfBoundsException. Each entity gets start time 0, its end and template time
     * from endTimes[i], and the media's id.
     */
    public void setMediaData(Context context, ArrayList<SSZLocalMedia> selectMediaList, TrimVideoParams trimVideoParams, long[] endTimes) {
        if(selectMediaList != null && selectMediaList.size()>0){
            getMediaArrayList().clear();
            for(int i = 0;i < selectMediaList.size();i++){
                SSZLocalMedia media = selectMediaList.get(i);
                mediaArrayList.add(createEntity(context,media.getPath(),media.getPictureType(),media.getDuration(),trimVideoParams, endTimes[i], media));
            }
        }
    }

    /**
     * Builder for the audio-trim flow. Without trim params, the initial window is the whole clip:
     * for a duration of 12000 it gives init duration 12000, left 0 and right 12000. A trimmer
     * holding both trim params is always attached, even when both are null, and no camera-function
     * info is set.
     */
    private MediaEditBottomBarEntity createEntity(Context context,String path,String pictureType,long duration,TrimVideoParams trimVideoParams, TrimAudioParams audioParams){
        MediaEditBottomBarEntity mediaEditBottomBarEntity = new MediaEditBottomBarEntity();
        mediaEditBottomBarEntity.setPictureType(pictureType);
        if(needBg){
            if(pictureType.startsWith("video")){
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    Bitmap bitmap = retriever.getFrameAtTime();
                    if (bitmap != null) {
                        String coverPath = MediaPathUtil.saveBitmap(context, bitmap);
                        if (!TextUtils.isEmpty(coverPath)) {
                            mediaEditBottomBarEntity.setCoverPath(coverPath);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                mediaEditBottomBarEntity.setCoverPath(path);
            }
        }
        mediaEditBottomBarEntity.setMediaScalable(mediaScalable);
        mediaEditBottomBarEntity.setDuration(duration);
        mediaEditBottomBarEntity.setPath(path);
        mediaEditBottomBarEntity.setJobId(jobId);
        mediaEditBottomBarEntity.setVideoMinDuration(minDuration);
        mediaEditBottomBarEntity.setVideoMaxDuration(maxDuration);
        mediaEditBottomBarEntity.setVideoInitDuration(trimVideoParams == null ? duration : trimVideoParams.getDuration());
        mediaEditBottomBarEntity.setVideoInitChooseLeftTime(trimVideoParams == null ? 0 : trimVideoParams.getChooseLeftTime());
        mediaEditBottomBarEntity.setVideoInitChooseRightTime(trimVideoParams == null ? duration : trimVideoParams.getChooseRightTime());
        SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
        trimmerEntity.setTrimVideoParams(trimVideoParams);
        trimmerEntity.setTrimAudioParams(audioParams);
        trimmerEntity.setLibraryTrimmered(true);

        mediaEditBottomBarEntity.setTrimmerEntity(trimmerEntity);
        return mediaEditBottomBarEntity;
    }

    /**
     * Appends without clearing, with duration 0 and no trim params.
     */
    public void setMediaData(Context context, String path, String pictureType, SSZCameraFuncInfoEntity cameraFuncInfoEntity) {
        MediaEditBottomBarEntity mediaEditBottomBarEntity = createEntity(context, path, pictureType, 0, null, cameraFuncInfoEntity);
        getMediaArrayList().add(mediaEditBottomBarEntity);
    }

    /**
     * Wraps the camera-function builder with a fresh, empty camera info, then adds template
     * timing; media must be non-null for its id.
     */
    private MediaEditBottomBarEntity createEntity(Context context, String path, String pictureType, long duration, TrimVideoParams trimVideoParams, long endTime, SSZLocalMedia media) {
        MediaEditBottomBarEntity entity = createEntity(context, path, pictureType, duration, trimVideoParams, new SSZCameraFuncInfoEntity());
        entity.setDefaultStartTime(0);
        entity.setDefaultEndTime(endTime);
        entity.setTemplatePredefinedTime(endTime);
        entity.setId(media.getId());
        return entity;
    }
}
