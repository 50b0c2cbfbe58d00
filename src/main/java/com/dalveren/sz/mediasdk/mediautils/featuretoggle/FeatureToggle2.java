package com.dalveren.sz.mediasdk.mediautils.featuretoggle;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.ExifInterface;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.mediautils.bean.AudioConfig;
import com.dalveren.sz.mediasdk.mediautils.bean.AudioInfo;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The media SDK's shared helpers: logging, feature switches, dp and screen sizes, file and path
 * helpers, media probes and small view helpers.
 */
public class FeatureToggle2 {

    private static final String TAG = "MediaSDK";
    private static final String PREFS = "media_sdk_feature_toggle";

    // ---------------------------------------------------------------- logging

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logImportant(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logCoreEvent(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDetail(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void exception(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logError(Throwable t, String msg) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(Throwable t, String msg) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logException(Throwable t, String msg) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    // ---------------------------------------------------------------- feature switches

    /** A switch the host set under this key; a key it never set counts as off. */
    public static boolean isFeatureOn(String key) {
        return toggle(key, false);
    }

    public static boolean isFeatureEnabled(String key) {
        return isFeatureOn(key);
    }

    public static boolean isEnabled(String key) {
        return isFeatureOn(key);
    }

    private static boolean toggle(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    private static SharedPreferences prefs() {
        MediaSDKSupportLibrary library = MediaSDKSupportLibrary.get();
        Context context = library == null ? null : library.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // The SDK's own features are on unless the host turns them off; the device blocks are off
    // unless the host sets them.
    public static boolean isBeautyOn() {
        return toggle("beauty", true);
    }

    public static boolean isBeautyTrackEnabled() {
        return toggle("beauty_track", true);
    }

    public static boolean isMagicOn() {
        return toggle("magic", true);
    }

    public static boolean isMagicEnabled() {
        return isMagicOn();
    }

    public static boolean isCameraMagicEnabled() {
        return isMagicOn();
    }

    public static boolean isMagicFeatureEnabled() {
        return isMagicOn();
    }

    public static boolean isMagicTypeFeatureEnabled() {
        return toggle("magic_type", true);
    }

    public static boolean isSenseTimeOn() {
        return toggle("sense_time", true);
    }

    public static boolean isMusicOn() {
        return toggle("music", true);
    }

    public static boolean isCameraMusicEnabled() {
        return isMusicOn();
    }

    public static boolean isMusicTrimEnabled() {
        return toggle("music_trim", true);
    }

    public static boolean isSameMusicEnabled() {
        return toggle("same_music", true);
    }

    public static boolean isSpeedOn() {
        return toggle("speed", true);
    }

    public static boolean isSpeedEnabled() {
        return isSpeedOn();
    }

    public static boolean isAudioSDKOn() {
        return toggle("audio_sdk", true);
    }

    public static boolean isTemplateEnabled() {
        return toggle("template", true);
    }

    public static boolean isTemplateCameraEnabled() {
        return toggle("template_camera", true);
    }

    public static boolean isTemplateSupported() {
        return isTemplateEnabled();
    }

    public static boolean isLiveSupported() {
        return toggle("live", true);
    }

    public static boolean isVoiceEffectEnabled() {
        return toggle("voice_effect", true);
    }

    public static boolean isTransitionEffectEnabled() {
        return toggle("transition_effect", true);
    }

    public static boolean isEffectFeatureEnabled() {
        return isTransitionEffectEnabled();
    }

    public static boolean isDraftFeatureOn() {
        return toggle("draft", true);
    }

    public static boolean isMmcAfxEnabled() {
        return toggle("mmc_afx", true);
    }

    public static boolean isDetectEnabled() {
        return toggle("detect", true);
    }

    public static boolean isEnabled() {
        return isDetectEnabled();
    }

    public static boolean isDetectAvailable() {
        return isDetectEnabled();
    }

    public static boolean isDetectBlocked() {
        return toggle("detect_blocked", false);
    }

    public static boolean isBlocked() {
        return isDetectBlocked();
    }

    /** Splits the audio of a video out only for a local file. */
    public static boolean isAudioSplitEnabled(String videoPath) {
        return toggle("audio_split", true) && !isOnlineMusic(videoPath);
    }

    /** The device's feature level as the host stored it, or the given default. */
    public static int getLevel(Context context, int defaultLevel) {
        if (context == null) {
            return defaultLevel;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("level", defaultLevel);
    }

    public static boolean getBoolean(Context context, String key, Boolean defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(key, defaultValue != null && defaultValue);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(key, value != null && value).apply();
    }

    // ---------------------------------------------------------------- sizes

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * density(context));
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2pxFloat(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpFloatToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxInt(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int convertDpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int getDimenPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources(context).getDisplayMetrics());
    }

    public static int pxToDp(Context context, int px) {
        return Math.round(px / density(context));
    }

    private static float density(Context context) {
        return resources(context).getDisplayMetrics().density;
    }

    private static Resources resources(Context context) {
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int getScreenWidth(Context context) {
        return resources(context).getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return resources(context).getDisplayMetrics().heightPixels;
    }

    /** The screen height, less the status bar unless withStatusBar. */
    public static int getScreenHeight(Context context, boolean withStatusBar) {
        int height = getScreenHeight(context);
        return withStatusBar ? height : height - getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = resources(context);
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // ---------------------------------------------------------------- context state

    public static boolean isContextFinishing(Context context) {
        Activity activity = findActivity(context);
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isActivityInvalid(Context context) {
        return context == null || isContextFinishing(context);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            logException(TAG, "openUrl " + url, e);
        }
    }

    // ---------------------------------------------------------------- text

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmptyString(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmptyMusicId(String musicId) {
        return TextUtils.isEmpty(musicId);
    }

    public static boolean isSameString(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean textEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** Cuts text longer than maxLength to maxLength characters and an ellipsis. */
    public static String truncateText(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    public static String ellipsize(String text, int maxLength) {
        return truncateText(text, maxLength);
    }

    public static String formatAlbumTitle(String name, int maxLength) {
        return truncateText(name, maxLength);
    }

    /** A folder's name as the album title shows it, cut like the other titles. */
    public static String formatFolderTitle(String name, SSZMediaAlbumConfig albumConfig) {
        return truncateText(name, 10);
    }

    public static String getFolderDisplayName(String name, Context context) {
        return truncateText(name, 10);
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String toColorString(int color) {
        return String.format(Locale.US, "#%08X", color);
    }

    /** A colour as #RRGGBB. */
    public static String getColorName(int color) {
        return String.format(Locale.US, "#%06X", 0xFFFFFF & color);
    }

    // ---------------------------------------------------------------- paths and uris

    private static final String FILE_SCHEME = "file://";

    /** A plain path for a file:// uri; other strings come back as they are. */
    public static String getFilePath(String uri) {
        if (uri != null && uri.startsWith(FILE_SCHEME)) {
            return Uri.parse(uri).getPath();
        }
        return uri;
    }

    public static String toFilePath(String uri) {
        return getFilePath(uri);
    }

    public static String normalizePath(String uri) {
        return getFilePath(uri);
    }

    public static String toLocalPath(String uri) {
        return getFilePath(uri);
    }

    public static String resolvePath(String uri) {
        return getFilePath(uri);
    }

    /** A file:// uri for a plain path; uris with a scheme come back as they are. */
    public static String toUri(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return FILE_SCHEME + path;
    }

    public static String toUriString(String path) {
        return toUri(path);
    }

    public static String toFileUri(String path) {
        return toUri(path);
    }

    public static String toFileUrl(String path) {
        return toUri(path);
    }

    public static String toImageUri(String path) {
        return toUri(path);
    }

    /** True when there is no path to load. */
    public static boolean isPathValid(String path) {
        return TextUtils.isEmpty(path);
    }

    /** A path that stands for silence rather than a file. */
    public static boolean isExcludedPath(String path) {
        return TextUtils.isEmpty(path) || !new File(getFilePath(path)).exists();
    }

    /** {name, extension with its dot}; the extension is empty when the name has none. */
    public static String[] splitFileName(String path) {
        String name = path == null ? "" : new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return new String[] {name, ""};
        }
        return new String[] {name.substring(0, dot), name.substring(dot)};
    }

    // ---------------------------------------------------------------- music

    public static boolean isOnlineMusic(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** For the tracking events: 1 for an online track, 0 for a local file. */
    public static int getTrackMusicType(String musicPath) {
        return isOnlineMusic(musicPath) ? 1 : 0;
    }

    public static int getPathTrackValue(String musicPath) {
        return getTrackMusicType(musicPath);
    }

    public static int getMusicSourceType(String musicPath) {
        return getTrackMusicType(musicPath);
    }

    public static int getMusicSourceInfo(String musicPath) {
        return getTrackMusicType(musicPath);
    }

    public static int getFileType(String musicPath) {
        return getTrackMusicType(musicPath);
    }

    /** A local track's id: the md5 of its file. */
    public static String getLocalMusicId(String musicPath) {
        return getFileMd5(getFilePath(musicPath));
    }

    /** Where the selected music starts: always at its beginning. */
    public static long resolveMusicPath(String musicPath) {
        return 0L;
    }

    // ---------------------------------------------------------------- files

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(File file) {
        return fileExists(file);
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(getFilePath(path));
        return file.isFile() ? file.length() : 0;
    }

    /** Deletes a file or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            clearDirectory(file);
        }
        return file.delete();
    }

    /** Deletes what a folder holds and keeps the folder. */
    public static void clearDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    public static boolean copyFile(File source, File target) {
        if (source == null || target == null || !source.isFile()) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        try {
            in = new FileInputStream(source);
            return writeStreamToFile(target.getPath(), in);
        } catch (Exception e) {
            logException(TAG, "copyFile " + source, e);
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static boolean writeStreamToFile(String path, InputStream in) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            logException(TAG, "writeStreamToFile " + path, e);
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // nothing to do
        }
    }

    /** The md5 of a file's bytes in hex, or "" when it can't be read. */
    public static String getFileMd5(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(getFilePath(path));
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            logException(TAG, "getFileMd5 " + path, e);
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    // ---------------------------------------------------------------- media

    /** A media file's duration in ms, or 0 when it can't be read. */
    public static long getAudioDuration(String path) {
        return getMediaDurationMs(path);
    }

    public static long getMusicDuration(String path) {
        return getMediaDurationMs(path);
    }

    public static long getMusicDurationMs(String path) {
        return getMediaDurationMs(path);
    }

    public static long getMediaDuration(String path) {
        return getMediaDurationMs(path);
    }

    public static long getMediaDurationMs(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getFilePath(path));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            logException(TAG, "getMediaDurationMs " + path, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    public static boolean isAudioTrack(MediaFormat format) {
        String mime = format == null ? null : format.getString(MediaFormat.KEY_MIME);
        return mime != null && mime.startsWith("audio/");
    }

    public static boolean isAudioFormat(MediaFormat format) {
        return isAudioTrack(format);
    }

    /** The first audio track's format of a media file, or null. */
    private static MediaFormat audioFormat(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(getFilePath(path));
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (isAudioTrack(format)) {
                    return format;
                }
            }
        } catch (Exception e) {
            logException(TAG, "audioFormat " + path, e);
        } finally {
            extractor.release();
        }
        return null;
    }

    /** Selects the first track whose mime starts with the prefix and returns its index, or -1. */
    private static int selectTrack(MediaExtractorWrapper extractor, String mimePrefix) {
        if (extractor == null) {
            return -1;
        }
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format == null ? null : format.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    public static int selectAudioTrack(MediaExtractorWrapper extractor) {
        return selectTrack(extractor, "audio/");
    }

    public static int findAudioTrack(MediaExtractorWrapper extractor) {
        return selectTrack(extractor, "audio/");
    }

    public static int getVideoTrackIndex(MediaExtractorWrapper extractor) {
        return selectTrack(extractor, "video/");
    }

    public static boolean hasSoundTrack(String path) {
        return audioFormat(path) != null;
    }

    public static int getAudioBitRate(String path) {
        MediaFormat format = audioFormat(path);
        return format != null && format.containsKey(MediaFormat.KEY_BIT_RATE)
            ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
    }

    public static int getAudioBitrate(String path) {
        return getAudioBitRate(path);
    }

    public static AudioInfo getAudioInfo(String path) {
        AudioInfo info = new AudioInfo();
        MediaFormat format = audioFormat(path);
        if (format != null) {
            info.bitrate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
            info.channels = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 0;
            info.sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 0;
        }
        return info;
    }

    public static AudioConfig getAudioConfig(String path) {
        AudioInfo info = getAudioInfo(path);
        AudioConfig config = new AudioConfig();
        config.bitrate = info.bitrate;
        config.channelCount = info.channels;
        config.sampleRate = info.sampleRate;
        return config;
    }

    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(getFilePath(path))
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            logException(TAG, "getExifRotation " + path, e);
            return 0;
        }
    }

    /** The shown aspect of an item as "w:h" in lowest terms, with a 90/270 rotation swapping the sides. */
    public static String getMediaScale(String pictureType, int width, int height, int rotation) {
        if (pictureType != null && pictureType.startsWith("video") && (rotation == 90 || rotation == 270)) {
            int t = width;
            width = height;
            height = t;
        }
        if (width <= 0 || height <= 0) {
            return "";
        }
        int g = gcd(width, height);
        return (width / g) + ":" + (height / g);
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    /** Scales w x h so that its longer side is at most maxLength, keeping even sides. */
    public static int[] computeSize(int width, int height, int maxLength) {
        int longer = Math.max(width, height);
        if (maxLength > 0 && longer > maxLength) {
            float scale = maxLength / (float) longer;
            width = Math.round(width * scale);
            height = Math.round(height * scale);
        }
        return new int[] {width & ~1, height & ~1};
    }

    public static int[] computeOutputSize(int width, int height, int maxLength) {
        return computeSize(width, height, maxLength);
    }

    /** A video bitrate in kbps for the size and frame rate, factor bits per pixel. */
    public static int calculateBitrate(int width, int height, float fps, float factor) {
        return (int) (width * (long) height * fps * factor / 1000);
    }

    /** Puts a list in its natural order, in place. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends Comparable> void sort(List<T> list) {
        if (list != null && list.size() > 1) {
            Collections.sort((List) list);
        }
    }

    // ---------------------------------------------------------------- views

    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setVisible(View view, boolean visible) {
        setViewVisible(view, visible);
    }

    public static void toggleVisibility(View view, boolean visible) {
        setViewVisible(view, visible);
    }

    public static void applyViewState(View view, boolean visible) {
        setViewVisible(view, visible);
    }

    public static void setEnabledState(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    public static void setClipChildren(ViewGroup group, boolean clip) {
        if (group != null) {
            group.setClipChildren(clip);
        }
    }

    /** Whether the list shows at all: an empty list is hidden. */
    public static void updateEmptyState(RecyclerView recyclerView, boolean empty) {
        setViewVisible(recyclerView, !empty);
    }

    /** Lets the list scroll nested with its parent or not. */
    public static void configureRecyclerView(RecyclerView recyclerView, boolean nestedScrolling) {
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(nestedScrolling);
        }
    }

    /** Shrinks the text size until the text fits maxWidth in maxLines lines. */
    public static void autoFitText(TextView textView, int maxWidth, int maxLines) {
        if (textView == null || maxWidth <= 0) {
            return;
        }
        textView.setMaxLines(maxLines);
        CharSequence text = textView.getText();
        float size = textView.getTextSize();
        float min = dpToPxFloat(textView.getContext(), 8);
        while (size > min && textView.getPaint().measureText(text, 0, text.length()) > maxWidth * maxLines) {
            size -= 1;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public static void fitTextToWidth(TextView textView, int maxWidth, int maxLines) {
        autoFitText(textView, maxWidth, maxLines);
    }
}
