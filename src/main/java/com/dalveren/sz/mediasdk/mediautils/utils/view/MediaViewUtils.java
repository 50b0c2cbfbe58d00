package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MediaVoiceTrimmerInfo;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.export.ExportMediaConfig;
import com.dalveren.sz.mediasdk.export.MediaExporter;
import com.dalveren.sz.mediasdk.magic.MagicRenderableFactory;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.manager.CompressConfigManager;
import com.dalveren.sz.mediasdk.media.MediaInfo;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.uti.AacTrackWriter;
import com.dalveren.sz.mediasdk.ui.uti.LowResolutionHelper;
import com.dalveren.sz.mediasdk.ui.uti.SSZMediaReportHelper;
import com.dalveren.sz.mediasdk.ui.uti.TranscodeLogListener;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressEvent;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressReport;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.musicanalysis.LoudnessAnalyzer;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.report.entity.ReportEntity;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.AppTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The media screens' shared helpers: a job's configs and business id, the album and camera type
 * rules, layout helpers, the edit preview's player set-up, the checks and transcoding of picked
 * videos, the audio steps of the compress task, the trimmer's entry, and the compress and music
 * reports.
 */
public final class MediaViewUtils {

    private static final String TAG = "MediaViewUtils";

    /** Album and camera types are bit sets: 1 photos, 2 videos (3 both); camera 4 templates. */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;

    /** Videos whose longer side passes this are exported at a lower resolution before editing. */
    public static final int LOW_RESOLUTION_LONG_SIDE = 1920;
    public static final int LOW_RESOLUTION_SHORT_SIDE = 1080;

    /** How close to the end (ms) a position counts as the end of playback. */
    public static final long PLAYBACK_END_TOLERANCE_MS = 100;

    /** Long-video jobs (trimming supported) accept videos up to ten minutes. */
    public static final long LONG_VIDEO_MAX_DURATION_MS = 600000;

    private MediaViewUtils() {
    }

    // ------------------------------------------------------------------ jobs and configs

    private static SSZMediaGlobalConfig globalConfig(String jobId) {
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        return job != null ? job.getGlobalConfig() : null;
    }

    /** The job's general config; a default one when the job or its config is missing. */
    public static SSZMediaGeneralConfig getGeneralConfig(String jobId) {
        SSZMediaGlobalConfig config = globalConfig(jobId);
        return config != null && config.getGeneralConfig() != null ? config.getGeneralConfig()
                : new SSZMediaGeneralConfig();
    }

    public static SSZMediaCameraConfig getCameraConfig(String jobId) {
        SSZMediaGlobalConfig config = globalConfig(jobId);
        return config != null && config.getCameraConfig() != null ? config.getCameraConfig()
                : new SSZMediaCameraConfig();
    }

    public static SSZMediaMusicConfig getMusicConfig(String jobId) {
        SSZMediaGlobalConfig config = globalConfig(jobId);
        return config != null && config.getMusicConfig() != null ? config.getMusicConfig()
                : new SSZMediaMusicConfig();
    }

    public static SSZMediaExportConfig getExportConfig(String jobId) {
        SSZMediaGlobalConfig config = globalConfig(jobId);
        return config != null && config.getExportConfig() != null ? config.getExportConfig()
                : new SSZMediaExportConfig();
    }

    public static SSZMediaAlbumConfig getAlbumConfig(String jobId) {
        SSZMediaGlobalConfig config = globalConfig(jobId);
        return config != null && config.getAlbumConfig() != null ? config.getAlbumConfig()
                : new SSZMediaAlbumConfig();
    }

    /** The business id a job's events are reported under ("" without a job). */
    public static String getBusinessId(String jobId) {
        String businessId = SSZMediaManager.getInstance().getBusinessId(jobId);
        return businessId != null ? businessId : "";
    }

    public static String getFromSource(String jobId) {
        String fromSource = getGeneralConfig(jobId).getFromSource();
        return fromSource != null ? fromSource : "";
    }

    /** The label the host gave the media page's post button, or "" for the default label. */
    public static String getPostButtonText(String jobId) {
        SSZMediaGlobalConfig config = globalConfig(jobId);
        if (config == null || config.getEditConfig() == null) {
            return "";
        }
        String text = config.getEditConfig().getPostButtonTxt();
        return text != null ? text : "";
    }

    /** The key a job's one-time flags are stored under. */
    public static String formatKey(String jobId) {
        return "_" + getBusinessId(jobId);
    }

    /** A job supports trimming long videos (its album accepts videos up to ten minutes). */
    public static boolean isSupportTrim(String jobId) {
        return getAlbumConfig(jobId).isSupportTrim();
    }

    // ------------------------------------------------------------------ compression settings

    /** The JPEG quality of the job's pictures (0 when the job sets none). */
    public static int getPictureQuality(String jobId) {
        return getExportConfig(jobId).getPictureQuality();
    }

    /** The longest side of the job's pictures: the job's value, else the compress table's, else 1280. */
    public static float getPictureMaxLength(String jobId) {
        int length = getExportConfig(jobId).getPictureMaxLength();
        if (length <= 0) {
            SSZMediaCompressParam.Platform platform = compressPlatform();
            length = platform != null ? platform.getMaxPictureLength() : 0;
        }
        return length > 0 ? length : 1280;
    }

    /** The longest side of the job's videos: the job's value, else the compress table's, else 1920. */
    public static int getVideoMaxLength(String jobId) {
        int length = getExportConfig(jobId).getVideoMaxLength();
        if (length <= 0) {
            SSZMediaCompressParam.Platform platform = compressPlatform();
            length = platform != null ? platform.getMaxVideoLength() : 0;
        }
        return length > 0 ? length : 1920;
    }

    /**
     * The bitrate cap for a video whose longer side is videoLength: the compress table's entry for
     * the smallest resolution not below it (the largest when none is), else the job's bitrate.
     */
    public static int getVideoCompressBitrate(String jobId, int videoLength) {
        SSZMediaCompressParam.Platform platform = compressPlatform();
        SSZMediaCompressParam.VideoCompressItem chosen = null;
        if (platform != null) {
            for (SSZMediaCompressParam.VideoCompressItem item : platform.getVideoList()) {
                if (item.getResolution() >= videoLength
                        && (chosen == null || chosen.getResolution() < videoLength
                        || item.getResolution() < chosen.getResolution())) {
                    chosen = item;
                } else if (chosen == null || (chosen.getResolution() < videoLength
                        && item.getResolution() > chosen.getResolution())) {
                    chosen = item;
                }
            }
        }
        return chosen != null ? chosen.getBitrate() : getExportConfig(jobId).getVideoBitrate();
    }

    /**
     * The compress table's entry for a picture file: the first (by size) whose size in KB is not
     * below the file's, else the largest; null without a table.
     */
    public static SSZMediaCompressParam.CompressItem getCompressItem(File file) {
        SSZMediaCompressParam.Platform platform = compressPlatform();
        if (platform == null || file == null) {
            return null;
        }
        long sizeKb = file.length() / 1024;
        SSZMediaCompressParam.CompressItem fit = null;
        SSZMediaCompressParam.CompressItem largest = null;
        for (SSZMediaCompressParam.CompressItem item : platform.getPicturelist()) {
            if (largest == null || item.getSizeInKB() > largest.getSizeInKB()) {
                largest = item;
            }
            if (item.getSizeInKB() >= sizeKb && (fit == null || item.getSizeInKB() < fit.getSizeInKB())) {
                fit = item;
            }
        }
        return fit != null ? fit : largest;
    }

    private static SSZMediaCompressParam.Platform compressPlatform() {
        SSZMediaCompressParam param = CompressConfigManager.getInstance().compressParam;
        return param != null ? param.getAndroid() : null;
    }

    // ------------------------------------------------------------------ album and camera types

    public static boolean isPhotoOnly(int mediaType) {
        return mediaType == TYPE_PHOTO;
    }

    public static boolean isVideoOnly(int mediaType) {
        return mediaType == TYPE_VIDEO;
    }

    public static boolean isMixedMediaType(int mediaType) {
        return (mediaType & TYPE_PHOTO) != 0 && (mediaType & TYPE_VIDEO) != 0;
    }

    /** A camera type that offers more than one mode (so the mode tabs show). */
    public static boolean isMultiCameraType(int cameraType) {
        return Integer.bitCount(cameraType & 7) > 1;
    }

    /** A camera type that records video. */
    public static boolean isVideoCameraType(int cameraType) {
        return (cameraType & TYPE_VIDEO) != 0;
    }

    /** The album's title for its media type. */
    public static String getGalleryTitle(int mediaType) {
        if (isPhotoOnly(mediaType)) {
            return AppTools.getString(R.string.media_sdk_title_photo);
        }
        if (isVideoOnly(mediaType)) {
            return AppTools.getString(R.string.media_sdk_title_video);
        }
        return AppTools.getString(R.string.media_sdk_title_gallery);
    }

    // ------------------------------------------------------------------ layout

    public static void setTopMargin(int marginTop, View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = marginTop;
        view.setLayoutParams(params);
    }

    /** A measure spec that lets a popup's content take up to size (any size when it has none). */
    public static int makeMeasureSpec(int size) {
        return size == ViewGroup.LayoutParams.WRAP_CONTENT || size <= 0
                ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
    }

    /**
     * Splits the screen of a media page into its parts: a 9:16 content area under a top bar of
     * topBarHeight, and a bottom function area with what is left. The status bar is kept when
     * keepStatusBar is set or the screen has a notch; otherwise it is hidden when the content
     * area fits better without it. A notched screen's content starts below the notch.
     */
    public static AdaptRegion computeAdaptRegion(Activity activity, int topBarHeight, NotchInfo notchInfo,
                                                 boolean keepStatusBar) {
        int screenWidth = FeatureToggle2.getScreenWidth(activity);
        int screenHeight = FeatureToggle2.getScreenHeight(activity);
        int statusBarHeight = notchInfo.statusBarHeight == 0
                ? FeatureToggle2.getStatusBarHeight(activity) : notchInfo.statusBarHeight;
        if (notchInfo.hasNotch) {
            screenHeight += statusBarHeight;
        }
        int functionBarHeight = FeatureToggle2.dp2px(activity, 48);
        int uiHeight = screenWidth * 16 / 9;
        boolean useStatusBar = keepStatusBar || notchInfo.hasNotch
                || screenHeight - statusBarHeight - uiHeight >= functionBarHeight;
        int available = screenHeight - (useStatusBar ? statusBarHeight : 0);
        AdaptRegion region = new AdaptRegion();
        region.setUseStatusBar(useStatusBar);
        region.setStatusBarHeight(statusBarHeight);
        region.setUiWidth(screenWidth);
        if (uiHeight > available) {
            uiHeight = available;
            region.setUiWidth(uiHeight * 9 / 16);
        }
        region.setUiHeight(uiHeight);
        int bottom = available - uiHeight;
        boolean useFunctionBottom = bottom >= functionBarHeight;
        region.setUseFunctionBottom(useFunctionBottom);
        if (useFunctionBottom) {
            region.setFunctionBottomHeight(functionBarHeight);
            region.setRemainHeight(bottom - functionBarHeight);
        } else {
            region.setFunctionBottomHeight(Math.max(bottom, 0));
            region.setRemainHeight(0);
        }
        region.setMarginTop(useStatusBar && notchInfo.hasNotch ? notchInfo.notchMarginTop : 0);
        FeatureToggle2.logInfo(TAG, "computeAdaptRegion: topBar=" + topBarHeight + " " + region);
        return region;
    }

    /** A screen no taller than 16:9 (so pages go full screen to keep their content area). */
    public static boolean isSixteenNineRatio(Activity activity) {
        int width = FeatureToggle2.getScreenWidth(activity);
        int height = FeatureToggle2.getScreenHeight(activity);
        return width > 0 && height * 9 <= width * 16;
    }

    /** Sizes the image view to the image's aspect ratio within the view's current width. */
    public static void adjustImageViewSize(ImageView imageView, int width, int height) {
        if (imageView == null || width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int viewWidth = imageView.getWidth() > 0 ? imageView.getWidth()
                : imageView.getResources().getDisplayMetrics().widthPixels;
        params.width = viewWidth;
        params.height = (int) ((long) viewWidth * height / width);
        imageView.setLayoutParams(params);
    }

    public static PointF mapPoint(Matrix matrix, float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** A touch that stayed within the touch slop and ended within timeoutMs of going down. */
    public static boolean isTapGesture(float downX, float downY, float upX, float upY, long downTime,
                                       long eventTime, long timeoutMs) {
        Context context = MediaSDKSupportLibrary.get().getApplicationContext();
        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        return Math.abs(upX - downX) <= slop && Math.abs(upY - downY) <= slop
                && eventTime - downTime <= timeoutMs;
    }

    /** Makes sure the SDK has its application context before a screen uses it. */
    public static void init(Context context) {
        if (MediaSdkUtils.appContext == null && context != null) {
            MediaSdkUtils.appContext = context.getApplicationContext();
        }
    }

    // ------------------------------------------------------------------ preview player

    /** The player's sound for the entity: original volume, music, voice-overs and voice effect. */
    public static void applyEntityToPlayer(SSZBusinessVideoPlayer player, MediaEditBottomBarEntity entity) {
        if (player == null || entity == null) {
            return;
        }
        float volume = entity.isMute() || !entity.isKeepVideoSound() ? 0f : Math.max(entity.getVolume(), 0f);
        player.setVolume("TRACK_VIDEO", volume);
        player.setBGM(buildMusicAudioData(entity));
        player.setVolume("TRACK_BGM", entity.getMusicInfo() != null ? entity.getMusicVolume() : 0f);
        player.setVoiceOverList(toVoiceOverAudio(entity.getVoiceoverList()));
        player.setVoiceEffect(entity.getVoiceEffectType());
    }

    /** The entity's magic effect as the preview renders it (null without one). */
    public static Renderable buildRenderable(MediaEditBottomBarEntity entity, boolean sspPlayer) {
        SSZMediaMagicEffectEntity magic = entity != null ? entity.getMagicEffectEntity() : null;
        if (magic == null || TextUtils.isEmpty(magic.getMagicPath())) {
            return null;
        }
        FeatureToggle2.logInfo(TAG, "buildRenderable: magic " + magic.getUuid() + " ssp=" + sspPlayer);
        return MagicRenderableFactory.createRenderable(magic.getMagicMode(), magic.getMagicPath());
    }

    public static Renderable buildRenderable(MediaEditBottomBarEntity entity) {
        return buildRenderable(entity, false);
    }

    /** The entity's music as a segment over the video, from the music's trim start (null without music). */
    public static AudioSegment buildMusicAudioData(MediaEditBottomBarEntity entity) {
        MusicInfo music = entity != null ? entity.getMusicInfo() : null;
        if (music == null || TextUtils.isEmpty(music.musicPath)) {
            return null;
        }
        long videoDuration = entity.getEndClipTime() - entity.getStartClipTime();
        if (videoDuration <= 0) {
            videoDuration = entity.getDuration();
        }
        long trimStart = music.getTrimStartTime();
        long trimEnd = music.getTrimEndTime() > trimStart ? music.getTrimEndTime() : music.getDurationMs();
        AudioSegment segment = new AudioSegment(music.musicPath, 0, videoDuration, trimStart, trimEnd);
        segment.volume = entity.getMusicVolume();
        return segment;
    }

    /** The voice-overs as segments at their places on the video. */
    public static List<AudioSegment> toVoiceOverAudio(List<SSZMediaVoiceoverData> voiceovers) {
        List<AudioSegment> segments = new ArrayList<>();
        if (voiceovers != null) {
            for (SSZMediaVoiceoverData data : voiceovers) {
                segments.add(new AudioSegment(data.getPath(), data.getStartMillTime(), data.getEndMillTime(),
                        data.getTrimStartMillTime(), data.getTrimEndMillTime()));
            }
        }
        return segments;
    }

    /** The tag a page's player is shared under: the one the intent names, else the page's own. */
    public static String getPlayerTagFromIntent(Intent intent) {
        String tag = intent != null ? intent.getStringExtra("player_tag") : null;
        return !TextUtils.isEmpty(tag) ? tag : "media_sdk_player_" + System.identityHashCode(intent);
    }

    /** The edit page's player tag for a media source. */
    public static String getPlayerTag(String sourceId) {
        return "media_sdk_edit_player_" + (sourceId != null ? sourceId : "");
    }

    /** A position at (or within the tolerance of) the end of the player's media. */
    public static boolean isPositionAtEnd(long position, SSZBusinessVideoPlayer player) {
        if (player == null) {
            return false;
        }
        long duration = player.getDuration();
        return duration > 0 && position >= duration - PLAYBACK_END_TOLERANCE_MS;
    }

    // ------------------------------------------------------------------ picked media

    /** 1 a playable video, 2 a format the SDK cannot read, 3 a missing or broken file. */
    public static int checkMediaStatus(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return 3;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            if (mime != null && !mime.startsWith("video/") && !mime.startsWith("image/")) {
                return 2;
            }
            if (mime != null && mime.startsWith("video/") && !"yes".equals(hasVideo)) {
                return 3;
            }
            return 1;
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "checkMediaStatus " + path + ": " + e);
            return 3;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    /** A video whose aspect ratio (width/height in percent) is outside the job's album limits. */
    public static boolean isAbnormalRatio(SSZLocalMedia media, String jobId) {
        if (media == null || media.getWidth() <= 0 || media.getHeight() <= 0) {
            return false;
        }
        SSZMediaAlbumConfig album = getAlbumConfig(jobId);
        int width = media.getWidth();
        int height = media.getHeight();
        if (media.getRotation() == 90 || media.getRotation() == 270) {
            width = media.getHeight();
            height = media.getWidth();
        }
        int ratio = width * 100 / height;
        return (album.getVideoMinAspectRatio() > 0 && ratio < album.getVideoMinAspectRatio())
                || (album.getVideoMaxAspectRatio() > 0 && ratio > album.getVideoMaxAspectRatio());
    }

    /** A video too large to edit as it is (longer side over 1920 or shorter side over 1080). */
    public static boolean needsTranscode(SSZLocalMedia media, boolean force) {
        if (media == null || !media.isVideo()) {
            return false;
        }
        int longSide = Math.max(media.getWidth(), media.getHeight());
        int shortSide = Math.min(media.getWidth(), media.getHeight());
        return force || longSide > LOW_RESOLUTION_LONG_SIDE || shortSide > LOW_RESOLUTION_SHORT_SIDE;
    }

    /** A video that needs transcoding and has no low-resolution copy yet. */
    public static boolean needLowResolution(SSZLocalMedia media, boolean force) {
        return needsTranscode(media, force) && !new File(lowResolutionPath(media.getPath())).exists();
    }

    private static String lowResolutionPath(String path) {
        return SSZMediaCacheManager.getInstance().controller.getFilePath(1002, "low_resolution_" + path) + ".mp4";
    }

    /** The low-resolution copy of a video as an album item (its path may not exist yet). */
    public static SSZLocalMedia createScaledMedia(SSZLocalMedia media) {
        if (media == null) {
            return null;
        }
        int[] size = scaledSize(media.getWidth(), media.getHeight());
        SSZLocalMedia scaled = new SSZLocalMedia(media.getId(), lowResolutionPath(media.getPath()),
                media.getPictureType(), media.getDuration(), size[0], size[1]);
        scaled.setPosition(media.getPosition());
        return scaled;
    }

    private static int[] scaledSize(int width, int height) {
        float scale = Math.min(1f, Math.min((float) LOW_RESOLUTION_LONG_SIDE / Math.max(width, height),
                (float) LOW_RESOLUTION_SHORT_SIDE / Math.max(1, Math.min(width, height))));
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }

    /**
     * An export of the video to its low-resolution copy, reporting to the helper; null when none
     * is needed.
     */
    public static MediaExporter createExporter(SSZLocalMedia media, boolean force, LowResolutionHelper helper) {
        if (!needLowResolution(media, force)) {
            return null;
        }
        MediaInfo info = MediaSdkUtils.getMediaInfo(media.getPath());
        int width = info.width > 0 ? info.width : media.getWidth();
        int height = info.height > 0 ? info.height : media.getHeight();
        int[] size = scaledSize(width, height);
        long duration = info.duration > 0 ? info.duration : media.getDuration();
        String outputPath = lowResolutionPath(media.getPath());
        MediaExporter.ExportBuilder builder = new MediaExporter.ExportBuilder();
        builder.setOutputWidth(size[0]).setOutputHeight(size[1]);
        builder.filePath = media.getPath();
        builder.outputPath = outputPath;
        if (info.frameRate > 0) {
            builder.frameRate = info.frameRate;
        }
        builder.videoBitrate = FeatureToggle2.calculateBitrate(size[0], size[1], builder.frameRate, 1f);
        builder.engineConfig = new TranscodeLogListener("LowResolution", helper, outputPath);
        ExportMediaConfig video = new ExportMediaConfig();
        video.mediaType = 3;
        video.path = media.getPath();
        video.startTimeMillis = 0;
        video.endTimeMillis = duration;
        video.clipStartTimeMillis = 0;
        video.clipEndTimeMillis = duration;
        builder.addConfig(video);
        ExportMediaConfig audio = new ExportMediaConfig();
        audio.mediaType = 2;
        audio.path = media.getPath();
        audio.volume = 100;
        audio.startTimeMillis = 0;
        audio.endTimeMillis = duration;
        audio.clipStartTimeMillis = 0;
        audio.clipEndTimeMillis = duration;
        builder.addConfig(audio);
        return builder.build();
    }

    // ------------------------------------------------------------------ audio steps of the compress task

    /** The format of a file's audio track, or null. */
    public static MediaFormat getMediaFormat(String path) {
        return AacTrackWriter.audioFormat(path);
    }

    /** Writes the source's audio from startMs, durationMs long, to an AAC file at target. */
    public static boolean extractAudioTrack(String source, String target, long startMs, long durationMs) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(target)) {
            return false;
        }
        File parent = new File(target).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return AacTrackWriter.writeAudio(source, startMs, durationMs, false, target);
    }

    /** Appends count more loops of the music's trimmed part (each durationMs long) to the entity's audio. */
    public static void appendLoopedMusic(MediaEditBottomBarEntity entity, long count, long durationMs) {
        MusicInfo music = entity.getMusicInfo();
        if (music == null || TextUtils.isEmpty(music.musicPath) || durationMs <= 0) {
            return;
        }
        for (long i = 0; i < count; i++) {
            if (!AacTrackWriter.writeAudio(music.musicPath, music.getTrimStartTime(), durationMs, true,
                    entity.getOriginalVideoAudioPath())) {
                FeatureToggle2.logError(TAG, "appendLoopedMusic: loop " + i + " failed");
                return;
            }
        }
    }

    /** Appends silence from fromMs to toMs to the AAC file at path; returns the file's new length (toMs). */
    public static long addSilenceAudioToFile(MediaFormat format, String path, long fromMs, long toMs) {
        if (format == null || TextUtils.isEmpty(path)) {
            return fromMs;
        }
        return AacTrackWriter.appendSilence(format, toMs - fromMs, path) ? Math.max(fromMs, toMs) : fromMs;
    }

    /** Appends the AAC file source to the AAC file target. */
    public static boolean addVoiceOverAudioToFile(String target, String source) {
        if (TextUtils.isEmpty(source) || !new File(source).exists()) {
            return false;
        }
        return AacTrackWriter.writeAudio(source, 0, Long.MAX_VALUE / 1000, true, target);
    }

    /** Adds a silent piece from startMs to endMs to the voice-over track being built. */
    public static void generateVoiceTrimmerInfo(ArrayList<MediaVoiceTrimmerInfo> infos, long startMs, long endMs) {
        if (endMs > startMs) {
            infos.add(new MediaVoiceTrimmerInfo("", false, startMs, endMs));
        }
    }

    /**
     * Adds the part of a voice-over that falls inside the video (playMs long, from offsetMs into the
     * recording) at startMs..endMs; it is cut into its own file under parentPath. Without the cut,
     * the place is kept silent.
     */
    public static void generateVoiceTrimmerInfoWithPlaceholder(String parentPath, SSZMediaVoiceoverData data,
                                                               ArrayList<MediaVoiceTrimmerInfo> infos,
                                                               long startMs, long endMs, long playMs, long offsetMs) {
        String piece = new File(parentPath, "voiceover_" + startMs + "_" + endMs + "_"
                + System.nanoTime() + ".aac").getPath();
        if (extractAudioTrack(data.getPath(), piece, data.getTrimStartMillTime() + offsetMs, playMs)) {
            infos.add(new MediaVoiceTrimmerInfo(piece, true, startMs, endMs));
        } else {
            generateVoiceTrimmerInfo(infos, startMs, endMs);
        }
    }

    /**
     * Adds the entity's sound to an export: the video's own sound (unless turned off), the music
     * over the whole video from its trim start, and each voice-over at its place.
     */
    public static void addAudioTracks(MediaEditBottomBarEntity entity, String sourcePath, long startMs,
                                      long durationMs, boolean hasAudio, MediaExporter.ExportBuilder builder) {
        if (hasAudio && entity.isKeepVideoSound() && entity.getVolume() > 0) {
            ExportMediaConfig video = new ExportMediaConfig();
            video.mediaType = 2;
            video.path = sourcePath;
            video.volume = (int) (entity.getVolume() * 100);
            video.voiceEffectType = entity.getVoiceEffectType();
            video.startTimeMillis = 0;
            video.endTimeMillis = durationMs;
            video.clipStartTimeMillis = startMs;
            video.clipEndTimeMillis = startMs + durationMs;
            builder.addConfig(video);
        }
        MusicInfo music = entity.getMusicInfo();
        if (music != null && !TextUtils.isEmpty(music.musicPath)) {
            ExportMediaConfig bgm = new ExportMediaConfig();
            bgm.mediaType = 1;
            bgm.path = music.musicPath;
            bgm.volume = (int) (entity.getMusicVolume() * 100);
            bgm.loudness = music.loudness;
            bgm.startTimeMillis = 0;
            bgm.endTimeMillis = durationMs;
            bgm.clipStartTimeMillis = music.getTrimStartTime();
            bgm.clipEndTimeMillis = music.getTrimEndTime() > music.getTrimStartTime()
                    ? music.getTrimEndTime() : music.getDurationMs();
            builder.addConfig(bgm);
        }
        for (SSZMediaVoiceoverData data : entity.getVoiceoverList()) {
            ExportMediaConfig voice = new ExportMediaConfig();
            voice.mediaType = 0;
            voice.path = data.getPath();
            voice.volume = 100;
            voice.startTimeMillis = data.getStartMillTime() - startMs;
            voice.endTimeMillis = data.getEndMillTime() - startMs;
            voice.clipStartTimeMillis = data.getTrimStartMillTime();
            voice.clipEndTimeMillis = data.getTrimEndMillTime();
            builder.addConfig(voice);
        }
    }

    /** Measures the music's loudness into info.loudness; 0 on success, 1 on failure. */
    public static int analyzeLoudness(MusicInfo info) {
        if (info == null || TextUtils.isEmpty(info.musicPath) || !new File(info.musicPath).exists()) {
            return 1;
        }
        LoudnessAnalyzer analyzer = new LoudnessAnalyzer(info.musicPath);
        try {
            info.loudness = analyzer.analyzeLoudness();
            return 0;
        } catch (Exception e) {
            FeatureToggle2.logError(TAG, "analyzeLoudness: " + e);
            return 1;
        } finally {
            analyzer.release();
        }
    }

    /** A music file just downloaded: its real length replaces the listed one. */
    public static void onMusicDownloaded(MusicInfo info) {
        if (info == null || TextUtils.isEmpty(info.musicPath)) {
            return;
        }
        long duration = FeatureToggle2.getAudioDuration(info.musicPath);
        if (duration > 0) {
            info.durationMs = (int) duration;
        }
        info.checkMd5();
    }

    // ------------------------------------------------------------------ trimming

    /**
     * Reads the video's length and size into the params and places the selection by its
     * normalized bounds.
     */
    public static void initTrimParams(TrimVideoParams params, String videoPath) {
        if (params == null || TextUtils.isEmpty(videoPath)) {
            return;
        }
        MediaInfo info = MediaSdkUtils.getMediaInfo(videoPath);
        if (info.duration > 0) {
            params.setDuration(info.duration);
        }
        if (info.width > 0 && info.height > 0) {
            params.setWidth(info.width);
            params.setHeight(info.height);
        }
        long duration = params.getDuration();
        if (duration > 0 && params.getNormalizedMaxValue() > params.getNormalizedMinValue()) {
            params.setChooseLeftTime((long) (params.getNormalizedMinValue() * duration));
            params.setChooseRightTime((long) (params.getNormalizedMaxValue() * duration));
        }
    }

    public static void initTrimParams(TrimVideoParams params) {
        if (params != null) {
            initTrimParams(params, params.getVideoPath());
        }
    }

    /** Opens the trimmer for a picked video, or for an edit page's video (the bean's entity). */
    public static void startTrimActivity(Activity activity, SSZTrimEntranceBean bean) {
        if (activity == null || bean == null || (bean.localMedia == null && bean.entity == null)) {
            return;
        }
        TrimVideoParams params = new TrimVideoParams();
        if (bean.localMedia != null) {
            params.setVideoPath(bean.localMedia.getPath());
            params.setDuration(bean.localMedia.getDuration());
            params.setWidth(bean.localMedia.getWidth());
            params.setHeight(bean.localMedia.getHeight());
        } else {
            params.setVideoPath(bean.entity.getPath());
            params.setDuration(bean.entity.getDuration());
            params.setWidth(bean.entity.getVideoWidth());
            params.setHeight(bean.entity.getVideoHeight());
        }
        params.setTrimMinTime(bean.minDuration);
        params.setTrimMaxTime(bean.maxDuration);
        params.setTitle(bean.title);
        params.setLeftResId(bean.leftResId);
        Bundle extras = new Bundle();
        extras.putSerializable("trim", params);
        extras.putString("jobid", bean.jobId);
        extras.putInt("from_source", bean.fromSource);
        extras.putInt("track_from_source", bean.trackFromSource);
        extras.putBoolean("key_reseek", bean.needFinishReSeek);
        extras.putInt("position", bean.position);
        extras.putString("pre_sub_page_name", bean.subPageName);
        if (bean.entity != null) {
            extras.putParcelable("source", bean.entity);
        }
        Intent intent = new Intent(activity, SSZMediaTrimmerActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    // ------------------------------------------------------------------ reports

    public static String getFileExtension(String path) {
        return path != null && path.lastIndexOf('.') >= 0 ? path.substring(path.lastIndexOf('.') + 1) : "";
    }

    public static String getCpuArch() {
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static void putDeviceInfo(JSONObject json) {
        try {
            json.put("deviceModel", Build.MODEL);
            json.put("deviceBrand", Build.BRAND);
            json.put("osVersion", Build.VERSION.SDK_INT);
            json.put("cpuArch", getCpuArch());
        } catch (JSONException e) {
            FeatureToggle2.logError(TAG, "putDeviceInfo: " + e);
        }
    }

    public static void putMimeTypes(JSONObject json, String path) {
        try {
            String extension = getFileExtension(path).toLowerCase();
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            json.put("mimeType", mime != null ? mime : "");
        } catch (JSONException e) {
            FeatureToggle2.logError(TAG, "putMimeTypes: " + e);
        }
    }

    /** The export's output as the compress report lists it. */
    public static JsonArray buildExportReportJson(ReportEntity report, CompressReport compressReport) {
        JsonArray outputs = new JsonArray();
        JsonObject output = new JsonObject();
        if (report != null) {
            output.addProperty("out_video_duration", report.durationMicros / 1000);
            output.addProperty("out_video_fps", report.frameRate);
            output.addProperty("out_video_bitrate", report.bitRate);
            output.addProperty("media_w", report.width);
            output.addProperty("media_h", report.height);
            output.addProperty("out_audio_channel", report.channelCount);
            output.addProperty("out_audio_sample_rate", report.sampleRate);
            output.addProperty("hardware_encode", report.hardwareEncode);
            output.addProperty("status_code", report.statusCode);
            output.addProperty("error_code", report.errorCode);
        }
        if (compressReport != null) {
            output.addProperty("cost_time", compressReport.costTime);
            output.addProperty("split_audio", compressReport.splitAudio);
            output.addProperty("split_audio_time", compressReport.splitAudioTime);
            output.addProperty("has_audio_track", compressReport.hasAudioTrack);
            output.addProperty("success", compressReport.success);
        }
        outputs.add(output);
        return outputs;
    }

    /** Tells the job's tracker that an export finished well. */
    public static void reportCompressEvent(String jobId, SSZMediaGeneralConfig config, ReportEntity report,
                                           CompressReport compressReport) {
        if (compressReport == null || !compressReport.success) {
            return;
        }
        JsonObject processConfig = new JsonObject();
        processConfig.addProperty("source", compressReport.source);
        processConfig.addProperty("business_id", config != null ? config.getBusinessId() : "");
        com.dalveren.sz.mediasdk.util.track.TrackEventSender.tracker.reportProcessSuccess(jobId,
                processConfig.toString(), buildExportReportJson(report, compressReport));
    }

    /** Reports the compress of one edited media: its input, the export's output and the timings. */
    public static void reportCompressResult(String jobId, SSZMediaGeneralConfig config, MediaEditBottomBarEntity entity,
                                            ReportEntity report, CompressReport compressReport) {
        JsonObject input = new JsonObject();
        input.addProperty("position", entity.getPosition());
        input.addProperty("media_type", entity.getPictureType() != null && entity.getPictureType().startsWith("image")
                ? "image" : "video");
        input.addProperty("start_clip_time", entity.getStartClipTime());
        input.addProperty("end_clip_time", entity.getEndClipTime());
        MediaInfo info = MediaSdkUtils.getMediaInfo(entity.getPath());
        input.addProperty("in_video_duration", info.duration);
        input.addProperty("in_video_fps", info.frameRate);
        input.addProperty("in_video_bitrate", info.bitRate * 1024);
        input.addProperty("media_w", info.width);
        input.addProperty("media_h", info.height);
        JsonArray inputs = new JsonArray();
        inputs.add(input);
        JsonObject json = new JsonObject();
        if (config != null) {
            json.addProperty("business_id", config.getBusinessId());
        }
        json.addProperty("job_id", jobId);
        json.addProperty("cpu_arch", getCpuArch());
        json.addProperty("source", compressReport.source);
        json.addProperty("start_time", compressReport.startTime);
        json.addProperty("video_duration", compressReport.videoDuration);
        json.add("input_medias", inputs);
        json.add("outout_medias", buildExportReportJson(report, compressReport));
        reportCompressEvent(jobId, config, report, compressReport);
        FeatureToggle2.logInfo("SSZMediaCompressTrack", "reportCompressResult " + json);
        SSZMediaReportHelper helper = SSZMediaReportHelper.getInstance();
        helper.reportEvent(new CompressEvent(json, helper.getVideoReportMap()));
    }

    /** A v2 event (next click and page events) with the position fields every event carries. */
    public static Map<String, Object> buildTrackEvent(String businessId, String currentPage, String prePage,
                                                      String creationId) {
        Map<String, Object> event = new HashMap<>();
        event.put("business_id", businessId);
        event.put("current_page", currentPage);
        event.put("pre_page", prePage);
        event.put("creation_id", creationId);
        event.put("tracker_version", "2.0");
        return event;
    }

    /** The v2 "music_show" event of one music item. */
    public static Map<String, Object> buildMusicShowEvent(String businessId, String currentPage, String prePage,
                                                          String creationId, String requestId, String musicId,
                                                          String musicName, String creatorId, String rank,
                                                          String category) {
        Map<String, Object> event = buildTrackEvent(businessId, currentPage, prePage, creationId);
        event.put("request_id", requestId);
        event.put("music_id", musicId);
        event.put("music_name", musicName);
        event.put("music_creator_id", creatorId);
        event.put("rank", rank);
        event.put("music_category", category);
        return event;
    }

    /** Reports the entity's music state for an action (an upload, a compress result, a trim). */
    public static void trackMusicChanged(TrackEventListener tracker, String jobId, MediaEditBottomBarEntity entity,
                                         String action, int index) {
        trackMusicChangedWithParams(tracker, jobId, entity, action, index, null, null, entity.getMusicTrimmed());
    }

    /** Like trackMusicChanged, with the music's and the video's trim for the report. */
    public static void trackMusicChangedWithParams(TrackEventListener tracker, String jobId,
                                                   MediaEditBottomBarEntity entity, String action, int index,
                                                   TrimAudioParams audioParams, TrimVideoParams videoParams,
                                                   boolean musicTrimmed) {
        if (tracker == null || entity == null) {
            return;
        }
        MusicInfo music = entity.getMusicInfo();
        JsonObject properties = new JsonObject();
        properties.addProperty("is_trimmed", musicTrimmed);
        if (music != null) {
            properties.addProperty("music_source", music.isLocalMusic ? "local" : "hot");
        }
        if (audioParams != null) {
            properties.addProperty("music_start", audioParams.getStartOffset());
            properties.addProperty("music_end", audioParams.getEndOffset());
        }
        long videoStart = videoParams != null ? videoParams.getChooseLeftTime() : entity.getStartClipTime();
        long videoEnd = videoParams != null ? videoParams.getChooseRightTime() : entity.getEndClipTime();
        int originalVolume = (int) (Math.max(entity.getVolume(), 0f) * 100);
        int musicVolume = (int) (entity.getMusicVolume() * 100);
        tracker.reportMusicEditChanged(jobId, entity.getPictureType() != null
                        && entity.getPictureType().startsWith("image") ? "image" : "video",
                music != null ? music.musicId : null, music != null ? music.getMusicTitle() : null,
                music != null ? music.getDurationMs() : 0, action, properties,
                music != null ? music.md5 : null, index, originalVolume != 100, originalVolume,
                musicVolume != 100, musicVolume, (int) videoStart, (int) videoEnd);
    }
}
