package com.dalveren.sz.mediasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Where a job's files go: every job has a folder under its business in the media cache, with
 * subfolders for compressed media, covers, split audio, voice-overs and temporary files; the
 * folders are made when asked for.
 */
public final class MediaPathUtil {

    private static final String TAG = "MediaPathUtil";

    private MediaPathUtil() {
    }

    private static String ensure(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            FeatureToggle2.logWarn(TAG, "cannot make " + path);
        }
        return dir.getPath();
    }

    /** The job's folder under its business. */
    public static String getJobDir(String jobId) {
        String businessId = SSZMediaManager.getInstance().getBusinessId(jobId);
        if (TextUtils.isEmpty(businessId)) {
            businessId = "default";
        }
        String safeJob = TextUtils.isEmpty(jobId) ? "nojob" : jobId;
        return ensure(SSZMediaCacheManager.getInstance().controller.businessCachePathBuilder.getJobPath(businessId, safeJob));
    }

    private static String getJobSubDir(String jobId, String name) {
        return ensure(getJobDir(jobId) + File.separator + name);
    }

    /** Compressed and copied media of the job. */
    public static String getMediaPath(String jobId) {
        return getJobSubDir(jobId, "media");
    }

    /** Finished exports of the job (such as rendered templates). */
    public static String getOutputDir(String jobId) {
        return getJobSubDir(jobId, "output");
    }

    /** Covers made for the job's videos. */
    public static String getCoverDirectory(String jobId) {
        return getJobSubDir(jobId, "cover");
    }

    /** Temporary files of the job; cleared by SSZMediaManager.clearJobTempResources. */
    public static String getTempDirPath(String jobId) {
        return getJobSubDir(jobId, "tmp");
    }

    /** Audio split from the job's videos and music. */
    public static String getSplitAudioPath(String jobId) {
        return ensure(getTempDirPath(jobId) + File.separator + "audio");
    }

    /** The job's voice-over recordings. */
    public static String getVoiceoverPath(String jobId) {
        return getJobSubDir(jobId, "voiceover");
    }

    /** The app's cache folder for loose files (the type argument is unused, as in getExternalFilesDir). */
    public static String getCacheDirPath(Context context, String type) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return ensure(dir.getPath() + File.separator + "media_sdk");
    }

    /** Makes the folder the camera of this session records into. */
    public static void prepare(Context context, String sessionId) {
        ensure(getCacheDirPath(context, null) + File.separator + (TextUtils.isEmpty(sessionId) ? "camera" : sessionId));
    }

    /** Saves the bitmap as a JPEG in the cache folder; returns its path, or "" when it fails. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return "";
        }
        File file = new File(getCacheDirPath(context, null), UUID.randomUUID().toString().replace("-", "") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            FeatureToggle2.logError(TAG, "saveBitmap failed", e);
            return "";
        }
    }
}
