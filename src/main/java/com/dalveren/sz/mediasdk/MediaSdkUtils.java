/*
 * Static helpers for a media editing SDK. They cover music trim offsets, the app's country code,
 * and per-type beauty levels kept in shared preferences. They also probe video files for duration,
 * display size, bitrate and frame rate, and map MIME strings to media type codes. Effect XML is
 * turned into renderables in three steps: analyze parses the file into an ActionXmlHandler,
 * buildEffect decides between one renderable and a RenderableInfo group, and buildSingleEffect
 * maps each action to a concrete renderable. View animations are inflated by loadAnimation, which
 * drives the recursive createAnimationFromXml.
 */
package com.dalveren.sz.mediasdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Xml;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.ixtefen.android.appkit.thread.ThreadHelper;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.AppApplicationModule;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.SSZMediaGalleryBgInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.magic.ActionXmlHandler;
import com.dalveren.sz.mediasdk.manager.MusicListLoader;
import com.dalveren.sz.mediasdk.media.MediaInfo;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnable;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.videoupload.UploadCallback;
import com.dalveren.sz.videoengine.blacklist.CodecBlacklist;
import com.dalveren.videorecorder.videoengine.renderable.ImageRenderable;
import com.dalveren.videorecorder.videoengine.renderable.MagicRenderable;
import com.dalveren.videorecorder.videoengine.renderable.OfflineRenderable;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.RenderableInfo;
import com.dalveren.videorecorder.videoengine.renderable.VideoRenderable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every method is static, so callers use the class directly as a helper namespace.
 */
public final class MediaSdkUtils {

    public static Context appContext;

    /**
     * Prefers the audio trim's offset against the video. With no audio trim it falls back to the
     * video trim's left time, so music starts where the chosen video range starts. Returns 0 when
     * there is no music info or neither trim is set. A null entity throws NullPointerException.
     */
    public static long getMusicOffset(MediaEditBottomBarEntity mCurrentMusicEntity){
        if (mCurrentMusicEntity.getMusicInfo() != null) {
            SSZTrimmerEntity trimmerEntity = mCurrentMusicEntity.getTrimmerEntity();
            TrimAudioParams trimAudioParams = null;
            if (trimmerEntity != null) {
                trimAudioParams = trimmerEntity.getTrimAudioParams();
            }
            if (trimAudioParams != null) {
                return trimAudioParams.getMusicPlayTimeOffsetVideo();
            } else if (trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null) {
                //音乐播放默认跟着视频走
                return trimmerEntity.getTrimVideoParams().getChooseLeftTime();
            }
        }
        return 0L;
    }


    /**
     * Returns the audio trim's selection start, or 0 without music info or audio trim params.
     * Unlike getMusicOffset there is no fallback to the video trim.
     */
    public static long getAudioStartTime(MediaEditBottomBarEntity barEntity) {
        long audioStartTime = 0;
        if (barEntity.getMusicInfo() != null) {
            SSZTrimmerEntity trimmerEntity = barEntity.getTrimmerEntity();
            TrimAudioParams trimAudioParams = null;
            if (trimmerEntity != null) {
                trimAudioParams = trimmerEntity.getTrimAudioParams();
            }
            if (trimAudioParams != null) {
                audioStartTime = trimAudioParams.getSelectionStart();
                FeatureToggle2.log("SSZMixAudioPlayerConfig", "getAudioStartTime: audioStartTime = " + audioStartTime);
            }
        }
        return audioStartTime;
    }

    /**
     * Walks registry, then application module, then app config, then country, and falls back to an
     * empty string if any link is null. The result is lowercased, so a configured "SG" becomes
     * "sg".
     */
    public static String getCountryCode() {
        String cc;
        SdkModules modules = SdkHelper.moduleRegistry;
        AppApplicationModule applicationModule = modules != null ? modules.applicationModule : null;
        if (applicationModule != null && applicationModule.getAppConfig() != null
                && applicationModule.getAppConfig().country != null) {
            cc = applicationModule.getAppConfig().country;
        } else {
            cc = "";
        }
        // Locale.ROOT keeps the lowercasing independent of the device locale, where rules such as
        // Turkish dotted and dotless i would otherwise change the result.
        cc = cc.toLowerCase(java.util.Locale.ROOT);
        return cc;
    }




    /**
     * Name of the private preference file that holds the beauty levels.
     */
    private static final String PREF_NAME = "sp_media_sdk";
    /**
     * Key prefix; the beauty type number is appended, so type 4 is stored under
     * "video_beauty_level4".
     */
    private static final String PREF_BEAUTY_LEVEL = "video_beauty_level";

    /**
     * Reads the saved level for one beauty type. When nothing has been saved, it falls back to the
     * capture default (forEdit false), so type 64 yields 50 until setBeautyLevel stores a value.
     */
    public static int getBeautyLevel(Context context, int beautyType) {
        String key = PREF_BEAUTY_LEVEL + beautyType;
        int defaultValue = getDefaultBeautyLevel(beautyType, false);
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int level = sp.getInt(key, defaultValue);
        return level;
    }

    /**
     * Only the exact values 1, 2, 4, 8, 16 and 64 have defaults. Any other value, including a sum
     * such as 3, yields 0. Type 64 defaults to 50 for capture but 0 when forEdit is true.
     */
    public static int getDefaultBeautyLevel(int beautyType, boolean forEdit) {
        int defaultValue = 0;
        switch (beautyType) {
            case 1:
                defaultValue = 50;
                break;
            case 2:
                defaultValue = 40;
                break;
            case 4:
                defaultValue = 30;
                break;
            case 8:
            case 16:
                defaultValue = 20;
                break;
            case 64:
                if (!forEdit) {
                    defaultValue = 50;
                }
                break;
            default:
                break;
        }
        return defaultValue;
    }

    /**
     * Writes under the same key scheme getBeautyLevel reads. apply() updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    public static void setBeautyLevel(Context context, int beautyType, int level) {
        String key = PREF_BEAUTY_LEVEL + beautyType;

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, level);
        edit.apply();

    }

    /**
     * Best-effort probe. Fields are filled in order, and any exception stops the filling, so
     * fields after the failure keep whatever a new MediaInfo starts with. The retriever is
     * released in finally on every path. Its release is declared to throw IOException, which is
     * why that call has its own catch.
     */
    public static MediaInfo getMediaInfo(String mediaPath) {
        MediaInfo mediaInfo = new MediaInfo();
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(mediaPath);
            // A missing duration makes parseInt throw, which aborts the whole probe and leaves
            // nearly every field unset.
            mediaInfo.duration = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String widthStr;
            String heightStr;
            int rotation;
            int width;
            int height;
            // Rotation is optional; an absent or unparsable value counts as 0 instead of aborting
            // the probe.
            try {
                rotation = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            } catch (Exception e) {
                rotation = 0;
            }
            mediaInfo.rotation = rotation;
            widthStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            heightStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // For quarter-turn rotations the stored size is swapped to give the displayed size. A
            // 1920x1080 stream with rotation 90 reports width 1080 and height 1920.
            if (rotation == 90 || rotation == 270) {
                width = Integer.valueOf(heightStr);
                height = Integer.valueOf(widthStr);
            } else {
                width = Integer.valueOf(widthStr);
                height = Integer.valueOf(heightStr);
            }
            mediaInfo.width = width;
            mediaInfo.height = height;
            String bitRateStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // Bitrate is divided by 1024 with integer division, so a reported 2048000 becomes
            // 2000.
            int bitRate = Integer.valueOf(bitRateStr) / 1024;
            mediaInfo.bitRate = bitRate;
            // Frame rate is derived last from the same retriever and the parsed duration.
            mediaInfo.frameRate = getFrameRate(retr, mediaInfo.duration);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retr.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return mediaInfo;
    }

    /**
     * Returns the container duration in milliseconds, or 0 when the source cannot be opened or has
     * no duration entry. The retriever is always released.
     */
    public static int getVideoDuration(String mediaPath) {

        int duration = 0;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(mediaPath);
            duration = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retr.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        return duration;
    }

    /**
     * Scans tracks in index order and takes the frame rate of the first video track that declares
     * KEY_FRAME_RATE. Video tracks without that key are skipped and the scan continues. Returns 0
     * when no track qualifies or anything throws, and the extractor is released in finally if it
     * was created.
     */
    public static int probeFrameRate(String mediaPath) {
        int frameRate = 0;
        MediaExtractorWrapper mediaExtractor = null;
        try {
            mediaExtractor = new MediaExtractorWrapper(CodecBlacklist.getInstance());
            mediaExtractor.setDataSource2(mediaPath);
            int trackCount = mediaExtractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                if (trackFormat != null) {
                    String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                    if (mime.startsWith("video/")) {
                        if (trackFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            frameRate = trackFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
        }
        return frameRate;
    }

    /**
     * Derives frames per second from frame count and duration using two integer divisions. When
     * there are more frames than milliseconds, the inner quotient is 0, the division throws
     * ArithmeticException, and the catch returns 0. A missing or non-positive count or duration
     * also returns 0.
     */
    public static int getFrameRate(MediaMetadataRetriever retr, long duration) {
        try {
            String frameRateStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            if (!TextUtils.isEmpty(frameRateStr)) {
                int frameCount = Integer.valueOf(frameRateStr);
                if (frameCount > 0 && duration > 0) {
                    // For example, duration 10000 with 300 frames gives 10000 / 300 = 33, then
                    // 1000 / 33 = 30.
                    return (int) (1000L / (duration / frameCount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }



    /**
     * Exact, case-sensitive match on the MIME string. The listed audio types map to 4, the listed
     * video types to 2, and everything else (images, unknown types, or "video/MP4" in upper case)
     * to 1. A null type throws NullPointerException from the string switch.
     */
    public static int getMediaTypeCode(String type) {
        int mediaType;
        switch (type) {
            case "audio/x-ms-wma":
            case "audio/x-wav":
            case "audio/aac":
            case "audio/amr":
            case "audio/mp4":
            case "audio/wav":
            case "audio/quicktime":
            case "audio/3gpp":
            case "audio/lamr":
            case "audio/mpeg":
                mediaType = 4;
                break;
            case "video/3gpp":
            case "video/mpeg":
            case "video/webm":
            case "video/x-msvideo":
            case "video/quicktime":
            case "video/3gpp2":
            case "video/mp2ts":
            case "video/x-flv":
            case "video/3gp":
            case "video/avi":
            case "video/f4v":
            case "video/m4v":
            case "video/mp4":
            case "video/x-matroska":
                mediaType = 2;
                break;
            default:
                mediaType = 1;
                break;
        }
        return mediaType;
    }

    /**
     * Looks for record.txt inside serverPath and expects exactly two ';'-separated fields,
     * returning the first. A file containing "abc;def" yields "abc". A missing file or any other
     * field count yields "".
     */
    public static String readRecordedName(String serverPath) {
        String recordedName = "";

        String recordPath = serverPath + File.separator + "record.txt";
        if (new File(recordPath).exists()) {
            String recordStr = CacheFileUtils.readTxt(recordPath);
            String[] records = recordStr.split(";");
            if (records.length == 2) {  //再次验证格式是否正确
                recordedName = records[0];
            }
        }
        return recordedName;
    }

    /**
     * Compares case-insensitively against the recorded name. An empty recorded name never matches,
     * even when name is also empty.
     */
    public static boolean matchesRecord(String name, String serverPath) {
        String recordedName = readRecordedName(serverPath);
        if (!TextUtils.isEmpty(recordedName) && recordedName.equalsIgnoreCase(name)) {
            return true;
        }
        return false;
    }


    /**
     * Resolves the job by id and delegates to its music library provider, with MusicListLoader
     * wrapping the callback and error text. Without a job or provider, the callback gets error -1
     * immediately on the calling thread.
     */
    public static void fetchMusicList(String jobId, String kw, int page, int pageSize, UploadCallback callback) {

        // The network error text is resolved first because both the success path and the
        // immediate-error path need it.
        String noNetTip = AppTools.getString(R.string.media_sdk_network_error_toast);

        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (mediaJob!= null && mediaJob.getMusicLibProvider() != null) {
            mediaJob.getMusicLibProvider().getMusicList(kw, page,pageSize, new MusicListLoader(callback,noNetTip));
        } else {
            callback.onError(-1, noNetTip);
        }
    }

    /*-----------------------------Magic---------------------------------------*/
    public static Renderable analyze(String xmlPath, SSZMediaGalleryBgInfo customBg, int magicType) {
        // Returns null for an empty path, a missing file or an XML parse failure. Otherwise it
        // fills an ActionXmlHandler by SAX parsing and hands it to buildEffect, with the XML's
        // directory as the root for attachments.
        FeatureToggle2.log("SSZMagicAnalyzer", "analyze - path = " + xmlPath
                + " magicType = " + magicType);
        if (!TextUtils.isEmpty(xmlPath)) {
            File xmlFile = new File(xmlPath);
            if (xmlFile.exists()) {
                ActionXmlHandler handler = new ActionXmlHandler();
                SAXParserFactory spf = SAXParserFactory.newInstance();
                try {
                    SAXParser saxParser = spf.newSAXParser();
                    saxParser.parse(xmlFile, handler);
                    // The root keeps its trailing slash because attachment names are appended
                    // directly. "/a/b/effect.xml" gives "/a/b/", and a path without '/' gives "".
                    String rootPath = xmlPath.substring(0, xmlPath.lastIndexOf("/") + 1);
                    // Only the three checked parse exceptions are caught. Runtime exceptions
                    // thrown while building renderables, such as NumberFormatException, reach the
                    // caller.
                    return buildEffect(handler, rootPath, customBg, magicType);
                } catch (ParserConfigurationException e) {
                    FeatureToggle2.log("SSZMagicAnalyzer", "analyze - ParserConfigurationException " + e.getMessage());
                    e.printStackTrace();
                } catch (SAXException e) {
                    FeatureToggle2.log("SSZMagicAnalyzer", "analyze - SAXException " + e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    FeatureToggle2.log("SSZMagicAnalyzer", "analyze - IOException " + e.getMessage());
                    e.printStackTrace();
                }

            }
        }
        return null;
    }

    /**
     * Runs the callback inline when already on the main looper. Otherwise it wraps the callback in
     * SafeRunnable and posts it to ThreadHelper's shared handler, so in that case it has not run
     * yet when this method returns.
     */
    public static void runOnMainThread(Runnable callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
        } else {
            ThreadHelper.getInstance().handler.post(new SafeRunnable(callback));
        }

    }

    /**
     * Returns null for no actions. A group is built when there is more than one action or any
     * action is a segment-with-background kind, so even a single segment action comes back inside
     * a RenderableInfo. A group entry is null wherever buildSingleEffect rejects an action.
     */
    public static Renderable buildEffect(ActionXmlHandler handler, String rootPath,
                                         SSZMediaGalleryBgInfo customBg, int magicType) {
        List<ActionXmlHandler.ActionConfig> actions = handler.actions;
        if (actions == null || actions.size() == 0) {
            FeatureToggle2.logWarn("SSZMagicAnalyzer",
                    "parseFilterInfo: " + (actions == null ? "null actions" : "actions size is 0"));
            return null;
        }

        boolean isMultiRender = false;
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).name.equals("human_segment_with_background") || actions.get(i).name.equals("head_segment_with_background")) {
                isMultiRender = true;
                break;
            }
        }

        if (actions.size() > 1 || isMultiRender) {
            FeatureToggle2.logWarn("SSZMagicAnalyzer",
                    "parseFilterInfo: actions size = " + actions.size() + " isMultiRender = " + isMultiRender);
            // Sorts the handler's own list in place by ActionConfig's natural order, so later
            // readers of handler.actions see the sorted order too.
            Collections.sort(actions);
            int size = actions.size();
            Renderable[] renderables = new Renderable[size];
            for (int i = 0; i < size; i ++) {
                renderables[i] = buildSingleEffect(actions.get(i), rootPath, customBg, magicType);
            }
            // The group carries magicType alongside the renderables in sorted action order.
            return new RenderableInfo(magicType, renderables);
        } else {
            FeatureToggle2.logWarn("SSZMagicAnalyzer",
                    "parseFilterInfo: is single action");
            // A plain single action returns its renderable directly, which may be null.
            return buildSingleEffect(actions.get(0), rootPath, customBg, magicType);
        }
    }
    /**
     * Looks only at actions named human_segment_with_background. The first such action with an
     * empty name, attachment or fragmentSource ends the scan with -1. A gallery-sourced action
     * returns 2 for an .mp4 attachment or 1 for .png. Other matches let the scan continue, and -1
     * results if nothing qualifies.
     */
    public static int getFilterType(ActionXmlHandler handler) {
        List<ActionXmlHandler.ActionConfig> actions = handler.actions;
        if (actions == null || actions.size() == 0) {
            FeatureToggle2.logWarn("SSZMagicAnalyzer",
                    "parseFilterXml: " + (actions == null ? "null actions" : "actions size is 0"));
            return -1;
        }
        FeatureToggle2.logWarn("SSZMagicAnalyzer",
                "parseFilterXml: actions size = " + actions.size());
        for (int i = 0; i < actions.size(); i ++) {
            ActionXmlHandler.ActionConfig config = actions.get(i);
            if (!config.name.equals("human_segment_with_background")) {
                continue;
            }
            String actionName = config.name;
            String attachmentName = config.attachment;
            // This reads fragmentSource, a different field from the fragmentShader path that
            // buildSingleEffect loads shader text from.
            String fSource = config.fragmentSource;
            if (TextUtils.isEmpty(actionName)
                    || TextUtils.isEmpty(attachmentName)
                    || TextUtils.isEmpty(fSource)) {
                FeatureToggle2.log("SSZMagicAnalyzer",
                        "parseFilterXml: invalid action, "
                                + "actionName = " + actionName
                                + " attachmentName = " + attachmentName
                                + " fSource = " + fSource);
                return -1;
            }
            if ("gallery".equals(fSource)) {
                int mp4Index = attachmentName.lastIndexOf(".mp4");
                // The index must be above 0, so a bare ".mp4" does not count. The extension may
                // sit anywhere, so "bg.mp4.bak" does count. When both extensions are found, .mp4
                // is checked first.
                boolean isMP4 = mp4Index > 0;
                int pngIndex = attachmentName.lastIndexOf(".png");
                boolean isPNG = pngIndex > 0;

                if (isMP4) {
                    return 2;
                } else if (isPNG) {
                    return 1;
                }
            }
        }
        return -1;
    }


    /**
     * Rejects an action with no name, or with no attachment unless magicType is 9. Unknown action
     * names, and sequence attachments with fewer than four comma fields, fall through to null.
     */
    public static Renderable buildSingleEffect(ActionXmlHandler.ActionConfig aConfig, String rootPath,
                                                SSZMediaGalleryBgInfo customBg, int magicType) {
        String actionName = aConfig.name;
        String attachmentName = aConfig.attachment;
        String fSourcePath = aConfig.fragmentShader;
        String param1 = aConfig.param1;
        FeatureToggle2.log("SSZMagicAnalyzer",
                "parseSingleAction: "
                        + "actionName = " + actionName
                        + " attachmentName = " + attachmentName
                        + " param1 = " + param1
                        + " magicType = " + magicType
                        + " dirPath = " + rootPath);
        if (TextUtils.isEmpty(actionName)
                || (TextUtils.isEmpty(attachmentName)
                && magicType != 9)) {
            FeatureToggle2.log("SSZMagicAnalyzer",
                    "parseSingleAction: invalid single action");
            return null;
        }

        // Shader text is read from rootPath plus the fragmentShader path. The result is null when
        // no path is given.
        String fragStr = TextUtils.isEmpty(fSourcePath) ? null :
                CacheFileUtils.readTxt(rootPath + fSourcePath);
        // This branch is reached only when magicType is 9, since the check above rejects an empty
        // attachment otherwise.
        if (TextUtils.isEmpty(attachmentName)) {
            return new MagicRenderable(fragStr, param1);
        }
        if (actionName.equals("blendlrvideo")) {
            String videoPath = rootPath + attachmentName;
            return new VideoRenderable(videoPath, true, fragStr, false, param1);
        } else if (actionName.equals("blendimage")) {
            String imagePath = rootPath + attachmentName;
            return new ImageRenderable(imagePath, true, fragStr, param1);
        } else if (actionName.equals("blendimages")) {
            // The attachment is "folder,extension,start,end". For "frames,png,0,59" the format is
            // rootPath + "frames/%03d.png" with start 0 and end 59. A non-numeric start or end
            // throws NumberFormatException.
            String[] attachments = attachmentName.split(",");
            if (attachments != null && attachments.length >= 4) {
                int imageStart = Integer.parseInt(attachments[2]);
                int imageEnd = Integer.parseInt(attachments[3]);
                String fileFormat = rootPath + attachments[0] + File.separator + "%03d." + attachments[1];
                return new OfflineRenderable(rootPath, fileFormat, fragStr,
                        imageStart, imageEnd, true, param1, magicType);
            }
        } else if (actionName.equals("human_segment_with_background") || actionName.equals("head_segment_with_background")) {

            // Same extension detection as getFilterType: an .mp4 match wins over .png, and neither
            // leads to the image-sequence form.
            int mp4Index = attachmentName.lastIndexOf(".mp4");
            boolean isMP4 = mp4Index > 0;
            int pngIndex = attachmentName.lastIndexOf(".png");
            boolean isPNG = pngIndex > 0;

            if (isMP4) {
                String videoPath = rootPath + attachmentName;
                // A custom background replaces the bundled video only when it reports itself
                // valid. Its loop flag applies whenever it is non-null, even if it is invalid;
                // without one, looping defaults to true.
                if (customBg != null && customBg.isValid()) {
                    videoPath = customBg.getPath();
                }
                boolean customBgLoop = true;
                if (customBg != null) {
                    customBgLoop = customBg.isLoop();
                }
                VideoRenderable videoRenderable = new VideoRenderable(videoPath, customBgLoop, fragStr, true, param1);
                videoRenderable.type = 1;
                if (customBg != null) {
                    if (customBg.getTrimmerEntity() != null) {
                        // Custom trim times are treated as milliseconds and converted to
                        // microseconds, so 1500 becomes 1500000. They are set only when the
                        // background has a trimmer entity.
                        videoRenderable.startTimeUs = TimeUnit.MILLISECONDS.toMicros(customBg.getStartTime());
                        videoRenderable.endTimeUs = TimeUnit.MILLISECONDS.toMicros(customBg.getEndTime());
                    }
                    // With a custom background, the size comes only from its stored pair. Without
                    // that pair, width and height stay at the renderable's defaults, and no probe
                    // is made.
                    Pair<Integer, Integer> mediaWHPair = customBg.getMediaWHPair();
                    if (mediaWHPair != null) {
                        videoRenderable.width = mediaWHPair.first;
                        videoRenderable.height = mediaWHPair.second;
                    }
                } else {
                    // Without a custom background, the bundled video is probed through
                    // getMediaInfo, so the size is rotation-adjusted. It is left at MediaInfo's
                    // defaults if the probe fails.
                    MediaInfo mediaInfo = MediaSdkUtils.getMediaInfo(FeatureToggle2.toFilePath(videoPath));
                    videoRenderable.width = mediaInfo.width;
                    videoRenderable.height = mediaInfo.height;
                }
                return videoRenderable;
            } else if (isPNG) {
                String imagePath = rootPath + attachmentName;
                // As with video, a valid custom background path replaces the bundled image.
                if (customBg != null && customBg.isValid()) {
                    imagePath = customBg.getPath();
                }
                return new ImageRenderable(imagePath, true, fragStr, param1);
            } else {

                // Neither .mp4 nor .png: the attachment is read as the same four-field image
                // sequence as blendimages.
                String[] attachments = attachmentName.split(",");
                if (attachments.length >= 4) {
                    int imageStart = Integer.parseInt(attachments[2]);
                    int imageEnd = Integer.parseInt(attachments[3]);
                    String fileFormat = rootPath + attachments[0] + File.separator + "%03d." + attachments[1];
                    return new OfflineRenderable(rootPath,
                            fileFormat, fragStr, imageStart, imageEnd, true, param1, magicType);
                }
            }
        }
        return null;
    }

/**
 * Inflates the animation resource with the local parser. XML and I/O errors are rethrown as
 * Resources.NotFoundException naming the id in hex, with the original exception as cause. The
 * parser is closed in finally whether inflation succeeds or not.
 */
public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {

        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            return createAnimationFromXml(context, parser, null, Xml.asAttributeSet(parser));
        } catch (XmlPullParserException ex) {
            Resources.NotFoundException rnf = new Resources.NotFoundException("Can't load animation resource ID #0x" +
                    Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } catch (IOException ex) {
            Resources.NotFoundException rnf = new Resources.NotFoundException("Can't load animation resource ID #0x" +
                    Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } finally {
            if (parser != null) parser.close();
        }
    }


/**
 * Consumes parser events until the END_TAG that closes the element open on entry, or the end of
 * the document. Each start tag becomes an animation: "set" recurses so its children land in the
 * new AnimationSet. Other unlisted names are loaded by reflection as class names. With a parent,
 * every animation created at this level is added to it. The return value is the last animation
 * created at this level, or null if there were no start tags.
 */
public static Animation createAnimationFromXml(Context c, XmlPullParser parser,
                                                    AnimationSet parent, AttributeSet attrs) throws XmlPullParserException, IOException {

        Animation anim = null;

        int type;
        int depth = parser.getDepth();

        // The depth captured on entry separates a nested element's END_TAG, which is deeper and
        // keeps the loop going, from the one closing this level.
        while (((type=parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            String  name = parser.getName();

            if (name.equals("set")) {
                anim = new AnimationSet(c, attrs);
                // The recursive call consumes the set's children through its closing tag, so this
                // loop resumes with the set's next sibling.
                createAnimationFromXml(c, parser, (AnimationSet)anim, attrs);
            } else if (name.equals("alpha")) {
                anim = new AlphaAnimation(c, attrs);
            } else if (name.equals("scale")) {
                anim = new ScaleAnimation(c, attrs);
            } else if (name.equals("rotate")) {
                anim = new RotateAnimation(c, attrs);
            } else if (name.equals("translate")) {
                anim = new TranslateAnimation(c, attrs);
            } else {
                try {
                    // The name must be a fully qualified class with a public (Context,
                    // AttributeSet) constructor. A missing class or constructor, a failing
                    // constructor, or a class that is not an Animation is caught and rethrown as
                    // RuntimeException.
                    Class<?> aClass = Class.forName(name);
                    Constructor<?> constructor = aClass.getConstructor(Context.class, AttributeSet.class);
                    anim = (Animation) constructor.newInstance(c, attrs);
                } catch (Exception e) {
                    throw new RuntimeException("Unknown animation name: " + parser.getName() + " error:" + e.getMessage());
                }
            }

            // A nested set is added to its parent only after the recursion has filled it with its
            // own children.
            if (parent != null) {
                parent.addAnimation(anim);
            }
        }

        return anim;
    }

}
