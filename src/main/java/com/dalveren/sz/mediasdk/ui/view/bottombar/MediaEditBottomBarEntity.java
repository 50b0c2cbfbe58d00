package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioTrackModel;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One picked or recorded item on its way through the editor: the file, its trim, music, voice-over,
 * magic, stickers and transitions, the tools used, and what compression made of it. It is saved to
 * the draft box as it stands (Serializable) and passed between screens as a Parcelable that
 * carries the same serialized form.
 */
public class MediaEditBottomBarEntity implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    private String jobId;
    private long id;
    private int position;
    private int draftIndex = -1;
    private String path;
    private String pathMd5;
    private String pictureType;
    private long duration;
    private String coverPath;
    private String compressPath;
    private String compressCoverPath;
    private String fromSource = "";
    private String userId;
    private boolean mediaScalable;
    private long defaultStartTime;
    private long defaultEndTime;
    private long videoMinDuration;
    private long videoMaxDuration;
    private long videoInitChooseLeftTime;
    private long videoInitChooseRightTime;
    private long videoInitDuration;
    private long templatePredefinedTime;
    private long templateBeginTime;
    private long templateEndTime;
    private int videoWidth;
    private int videoHeight;
    private int outputVideoWidth;
    private int outputVideoHeight;
    private int videoBitrate;
    private int videoFps;
    private float volume = 1f;
    private boolean keepVideoSound = true;
    /** Whether the user moved the original sound's or the music's volume. */
    private boolean volumeChanged;
    private boolean musicVolumeChanged;
    private boolean useVideoSound = true;
    private boolean canSetOriginalVolume = true;
    private boolean musicTrimmed;
    private boolean processResult;
    private int voiceEffectType;
    private String originalVideoAudioPath;
    private MusicInfo musicInfo;
    private SSZTrimmerEntity trimmerEntity;
    private SSZMediaMagicEffectEntity magicEffectEntity;
    private MediaRenderEntity mediaRenderEntity;
    private MediaMetaParams mediaMetaParams;
    private MediaPickLayerMsg mediaPickLayerMsg;
    private SSZCameraFuncInfoEntity cameraFuncInfoEntity;
    private ArrayList<SSZMediaVoiceoverData> voiceoverList = new ArrayList<>();
    private ArrayList<SSZTransitionEffectData> transitionEffectList = new ArrayList<>();
    private SSZMediaPageToolUsage draftCameraToolUsage;
    private SSZMediaTemplateUsage draftTemplateUsage;
    private HashMap<String, SSZMediaAudioTrackModel> audioTrackMap = new HashMap<>();
    private transient BaseDetectTask detectTask;
    private transient JsonElement toolsUsed;

    public MediaEditBottomBarEntity() {
    }

    public static final Creator<MediaEditBottomBarEntity> CREATOR = new Creator<MediaEditBottomBarEntity>() {
        @Override
        public MediaEditBottomBarEntity createFromParcel(Parcel in) {
            return (MediaEditBottomBarEntity) in.readSerializable();
        }

        @Override
        public MediaEditBottomBarEntity[] newArray(int size) {
            return new MediaEditBottomBarEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDraftIndex() {
        return draftIndex;
    }

    public void setDraftIndex(int draftIndex) {
        this.draftIndex = draftIndex;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPathMd5() {
        return pathMd5;
    }

    public void setPathMd5(String pathMd5) {
        this.pathMd5 = pathMd5;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressCoverPath() {
        return compressCoverPath;
    }

    public void setCompressCoverPath(String compressCoverPath) {
        this.compressCoverPath = compressCoverPath;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isMediaScalable() {
        return mediaScalable;
    }

    public void setMediaScalable(boolean mediaScalable) {
        this.mediaScalable = mediaScalable;
    }

    public long getDefaultStartTime() {
        return defaultStartTime;
    }

    public void setDefaultStartTime(long defaultStartTime) {
        this.defaultStartTime = defaultStartTime;
    }

    public long getDefaultEndTime() {
        return defaultEndTime;
    }

    public void setDefaultEndTime(long defaultEndTime) {
        this.defaultEndTime = defaultEndTime;
    }

    public long getVideoMinDuration() {
        return videoMinDuration;
    }

    public void setVideoMinDuration(long videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
    }

    public long getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public void setVideoMaxDuration(long videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public long getVideoInitChooseLeftTime() {
        return videoInitChooseLeftTime;
    }

    public void setVideoInitChooseLeftTime(long videoInitChooseLeftTime) {
        this.videoInitChooseLeftTime = videoInitChooseLeftTime;
    }

    public long getVideoInitChooseRightTime() {
        return videoInitChooseRightTime;
    }

    public void setVideoInitChooseRightTime(long videoInitChooseRightTime) {
        this.videoInitChooseRightTime = videoInitChooseRightTime;
    }

    public long getVideoInitDuration() {
        return videoInitDuration;
    }

    public void setVideoInitDuration(long videoInitDuration) {
        this.videoInitDuration = videoInitDuration;
    }

    public long getTemplatePredefinedTime() {
        return templatePredefinedTime;
    }

    public void setTemplatePredefinedTime(long templatePredefinedTime) {
        this.templatePredefinedTime = templatePredefinedTime;
    }

    public long getTemplateBeginTime() {
        return templateBeginTime;
    }

    public void setTemplateBeginTime(long templateBeginTime) {
        this.templateBeginTime = templateBeginTime;
    }

    public long getTemplateEndTime() {
        return templateEndTime;
    }

    public void setTemplateEndTime(long templateEndTime) {
        this.templateEndTime = templateEndTime;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getOutputVideoWidth() {
        return outputVideoWidth;
    }

    public void setOutputVideoWidth(int outputVideoWidth) {
        this.outputVideoWidth = outputVideoWidth;
    }

    public int getOutputVideoHeight() {
        return outputVideoHeight;
    }

    public void setOutputVideoHeight(int outputVideoHeight) {
        this.outputVideoHeight = outputVideoHeight;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean isKeepVideoSound() {
        return keepVideoSound;
    }

    public void setKeepVideoSound(boolean keepVideoSound) {
        this.keepVideoSound = keepVideoSound;
    }

    public boolean isUseVideoSound() {
        return useVideoSound;
    }

    public void setUseVideoSound(boolean useVideoSound) {
        this.useVideoSound = useVideoSound;
    }

    public boolean isCanSetOriginalVolume() {
        return canSetOriginalVolume;
    }

    public void setCanSetOriginalVolume(boolean canSetOriginalVolume) {
        this.canSetOriginalVolume = canSetOriginalVolume;
    }

    public boolean getMusicTrimmed() {
        return musicTrimmed;
    }

    public void setMusicTrimmed(boolean musicTrimmed) {
        this.musicTrimmed = musicTrimmed;
    }

    public boolean isProcessResult() {
        return processResult;
    }

    public void setProcessResult(boolean processResult) {
        this.processResult = processResult;
    }

    public int getVoiceEffectType() {
        return voiceEffectType;
    }

    public void setVoiceEffectType(int voiceEffectType) {
        this.voiceEffectType = voiceEffectType;
    }

    public String getOriginalVideoAudioPath() {
        return originalVideoAudioPath;
    }

    public void setOriginalVideoAudioPath(String originalVideoAudioPath) {
        this.originalVideoAudioPath = originalVideoAudioPath;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public SSZTrimmerEntity getTrimmerEntity() {
        return trimmerEntity;
    }

    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) {
        this.trimmerEntity = trimmerEntity;
    }

    public SSZMediaMagicEffectEntity getMagicEffectEntity() {
        return magicEffectEntity;
    }

    public void setMagicEffectEntity(SSZMediaMagicEffectEntity magicEffectEntity) {
        this.magicEffectEntity = magicEffectEntity;
    }

    public MediaRenderEntity getMediaRenderEntity() {
        return mediaRenderEntity;
    }

    public void setMediaRenderEntity(MediaRenderEntity mediaRenderEntity) {
        this.mediaRenderEntity = mediaRenderEntity;
    }

    public MediaMetaParams getMediaMetaParams() {
        return mediaMetaParams;
    }

    public void setMediaMetaParams(MediaMetaParams mediaMetaParams) {
        this.mediaMetaParams = mediaMetaParams;
    }

    public MediaPickLayerMsg getMediaPickLayerMsg() {
        return mediaPickLayerMsg;
    }

    public void setMediaPickLayerMsg(MediaPickLayerMsg mediaPickLayerMsg) {
        this.mediaPickLayerMsg = mediaPickLayerMsg;
    }

    public SSZCameraFuncInfoEntity getCameraFuncInfoEntity() {
        return cameraFuncInfoEntity;
    }

    public void setCameraFuncInfoEntity(SSZCameraFuncInfoEntity cameraFuncInfoEntity) {
        this.cameraFuncInfoEntity = cameraFuncInfoEntity;
    }

    public ArrayList<SSZMediaVoiceoverData> getVoiceoverList() {
        return voiceoverList;
    }

    public void setVoiceoverList(ArrayList<SSZMediaVoiceoverData> voiceoverList) {
        this.voiceoverList = voiceoverList;
    }

    public ArrayList<SSZTransitionEffectData> getTransitionEffectList() {
        return transitionEffectList;
    }

    public void setTransitionEffectList(ArrayList<SSZTransitionEffectData> transitionEffectList) {
        this.transitionEffectList = transitionEffectList;
    }

    /** The ids of the job's saved transition effects, joined as the effect page tracks a save. */
    public String getLastSavedTransitionEffectList() {
        return TransitionEffectUtils.joinEffectIds(transitionEffectList, trimmerEntity != null ? trimmerEntity.getTrimVideoParams() : null);
    }

    public SSZMediaPageToolUsage getDraftCameraToolUsage() {
        return draftCameraToolUsage;
    }

    public void setDraftCameraToolUsage(SSZMediaPageToolUsage draftCameraToolUsage) {
        this.draftCameraToolUsage = draftCameraToolUsage;
    }

    public SSZMediaTemplateUsage getDraftTemplateUsage() {
        return draftTemplateUsage;
    }

    public void setDraftTemplateUsage(SSZMediaTemplateUsage draftTemplateUsage) {
        this.draftTemplateUsage = draftTemplateUsage;
    }

    public HashMap<String, SSZMediaAudioTrackModel> getAudioTrackMap() {
        return audioTrackMap;
    }

    public BaseDetectTask getDetectTask() {
        return detectTask;
    }

    public void setDetectTask(BaseDetectTask detectTask) {
        this.detectTask = detectTask;
    }

    public JsonElement getToolsUsed() {
        return toolsUsed;
    }

    public void setToolsUsed(JsonElement toolsUsed) {
        this.toolsUsed = toolsUsed;
    }

    public boolean isMute() {
        return !keepVideoSound || volume <= 0f;
    }

    public String getMusicId() {
        return musicInfo != null && musicInfo.musicId != null ? musicInfo.musicId : "";
    }

    public float getMusicVolume() {
        return musicInfo != null ? musicInfo.volume : 0f;
    }

    /** Sets the chosen music's volume; without music there is none to set. */
    public void setMusicVolume(float musicVolume) {
        if (musicInfo != null) {
            musicInfo.volume = musicVolume;
        }
    }

    public void setVolumeChanged(boolean volumeChanged) {
        this.volumeChanged = volumeChanged;
    }

    public void setMusicVolumeChanged(boolean musicVolumeChanged) {
        this.musicVolumeChanged = musicVolumeChanged;
    }

    /** Where the kept part of the clip starts (ms): the trim's left edge, else 0. */
    public long getStartClipTime() {
        return trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null ? trimmerEntity.getVideoStartTime() : 0;
    }

    /** Where the kept part of the clip ends (ms): the trim's right edge, else the whole clip. */
    public long getEndClipTime() {
        return trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null ? trimmerEntity.getVideoEndTime() : duration;
    }

    /**
     * How long the music plays under the kept clip: the clip's length less the silence before the
     * music starts.
     */
    public long getRealMusicPlayTime() {
        long clip = getEndClipTime() - getStartClipTime();
        long silence = 0;
        if (musicInfo != null && musicInfo.trimAudioParams != null) {
            silence = Math.max(0, musicInfo.trimAudioParams.getMusicPlayTimeOffsetVideo() - getStartClipTime());
        }
        return Math.max(0, clip - silence);
    }

    public int getCameraSegCount() {
        return cameraFuncInfoEntity != null ? cameraFuncInfoEntity.getSegCnt() : 0;
    }

    public int getUseBeautyState() {
        return cameraFuncInfoEntity != null ? cameraFuncInfoEntity.getUseBeauty() : 0;
    }

    public int getUseTimerState() {
        return cameraFuncInfoEntity != null ? cameraFuncInfoEntity.getUseTimer() : 0;
    }

    public int getUseCameraMagicState() {
        return cameraFuncInfoEntity != null ? cameraFuncInfoEntity.getUseCameraMagic() : 0;
    }

    public int getUseSpeedState() {
        return cameraFuncInfoEntity != null ? cameraFuncInfoEntity.getUseSpeed() : 0;
    }

    public int getUseTimerToPauseState() {
        return cameraFuncInfoEntity != null ? cameraFuncInfoEntity.getUseTimerToPause() : 0;
    }

    public int getUseStickerState() {
        return mediaRenderEntity != null ? mediaRenderEntity.getUseStickerState() : 0;
    }

    public int getUseTextState() {
        return mediaRenderEntity != null ? mediaRenderEntity.getUseTextState() : 0;
    }

    public int getUseTrimmerState() {
        return trimmerEntity != null && trimmerEntity.isHasTrimmered() ? 1 : 0;
    }

    public int getUseEditMagicState() {
        return magicEffectEntity != null ? 1 : 0;
    }

    public int getUseVoiceoverStateToDB() {
        return voiceoverList != null && !voiceoverList.isEmpty() ? 1 : 0;
    }

    /** Whether compression has edits to render: a trim, music, magic, stickers, voice-over or effects. */
    public boolean hasCompressEdit() {
        return getUseTrimmerState() == 1 || musicInfo != null || magicEffectEntity != null
                || (mediaRenderEntity != null && !mediaRenderEntity.getStickerCompressEntityList().isEmpty())
                || getUseVoiceoverStateToDB() == 1 || (transitionEffectList != null && !transitionEffectList.isEmpty())
                || voiceEffectType > 0 || isMute();
    }

    /** Records the file's fingerprint so a draft can tell later whether the file is still the same. */
    public void beforeCompress() {
        if (!TextUtils.isEmpty(path)) {
            pathMd5 = FeatureToggle2.getFileMd5(path);
        }
    }

    public int calculateAndGetVideoWidth() {
        measureVideo();
        return videoWidth;
    }

    public int calculateAndGetVideoHeight() {
        measureVideo();
        return videoHeight;
    }

    /** Reads the video's displayed size (rotation applied) once, when it is not known yet. */
    private void measureVideo() {
        if ((videoWidth > 0 && videoHeight > 0) || TextUtils.isEmpty(path)) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(FeatureToggle2.toFilePath(path));
            int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            boolean swap = rotation == 90 || rotation == 270;
            videoWidth = swap ? height : width;
            videoHeight = swap ? width : height;
        } catch (Exception e) {
            FeatureToggle2.logError("MediaEditBottomBarEntity", "measureVideo: " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
