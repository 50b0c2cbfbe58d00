/*
 * Holds the paths, upload URLs and naming data for one video or audio upload with an optional
 * cover. It checks them and hands the main file to a VideoUploadTask on a single-thread executor.
 * A caller first calls initVideo or initCover, which fill the fields and create a fresh
 * PublishResult, and then calls start, which checks the signature, the file and the cover before
 * submitting. The tasks read and write this object's public fields directly from the executor
 * thread, and they report progress and the final result through callback. The cover upload is
 * started from the video task, not from here.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadListener;
import com.dalveren.video.feedvideolibrary.upload.UploadManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AwsVideoUploader extends UploadManager {
    /**
     * Path of the main file, used only when videoPath is empty; initCover puts its file here and
     * initVideo sets it to an empty string.
     */
    public String localPath;
    public String videoPath;
    public String coverPath;
    public String remoteName;
    public String videoName;
    public String audioName;
    /**
     * Copied into the result's mid field; initVideo sets it to -1.
     */
    public long duration;

    /**
     * The main file is sent with a PUT to the token URL and the cover to coverToken; domain joined
     * with a remote name forms the URLs written into the result.
     */
    public String token;
    public String coverToken;
    public String domain;
    public UploadListener callback;

    /**
     * Byte counts used to build one combined progress scale; start measures the cover, and
     * VideoUploadTask overwrites videoFileSize with the main file's length.
     */
    public long videoFileSize = 0;
    public long coverFileSize = 0;
    /**
     * Each uploader has its own executor, so cancel() stops only this uploader's uploads, and
     * start() replaces a shut-down executor.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();


    public PublishResult result;

    public AwsVideoUploader(Context context) {
    }

    @Override
    public void initVideo(SignatureBean signatureBean, String videoPath, String coverPath, String remoteVideoName, String remoteCoverName, String id) {
        this.localPath = "";
        this.duration = -1;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.token = signatureBean.getToken();
        this.coverToken = signatureBean.getCovertoken();
        this.domain = signatureBean.getDomain();
        this.remoteName = remoteCoverName;
        this.videoName = id;
        this.result = new PublishResult();
    }

    @Override
    public void initCover(SignatureBean signatureBean, String videoPath, String coverPath, String remoteVideoName, String remoteCoverName, long duration, String id) {
        this.videoPath = "";
        this.videoName = "";
        this.localPath = videoPath;
        this.coverPath = coverPath;
        this.token = signatureBean.getToken();
        this.coverToken = signatureBean.getCovertoken();
        this.domain = signatureBean.getDomain();
        this.remoteName = remoteCoverName;
        this.duration = duration;
        this.audioName = id;
        this.result = new PublishResult();
    }

    @Override
    public void cancel() {
        try {
            if (executor != null)
                executor.shutdownNow();
        } catch (Exception e) {
            XLogger.error("AWSUploadVideoManager", e.getMessage());
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void start() {
        // Stays 0 while the input is valid; otherwise it holds the code passed to onPublishFailure
        // at the end.
        int checkValid = 0;
        // No init call has run yet, so there is no result to fill; start returns without notifying
        // anyone.
        if (result == null) {
            return;
        }
        // The cover is measured before the other checks so that progress can include it; a missing
        // cover leaves the size at 0, and the cover check below decides whether that fails.
        coverFileSize = 0;
        if (!ChatNetworkUtils.isNullOrEmpty(coverPath)) {
            File coverFile = new File(coverPath);
            if (coverFile.exists() && coverFile.isFile()){
                coverFileSize = coverFile.length();
                SdkHelper.logWithXlog("AWSUploadVideoManager", "coverfileSize " + coverFileSize);
            } else {
                SdkHelper.logWithXlog("AWSUploadVideoManager", "file doesn't exist or is not a file " + coverPath);
            }

        }
        // videoUGCSignature is inherited from UploadManager; without it start fails with 1012 and
        // skips every later check.
        if (videoUGCSignature == null) {
            if (callback != null) {
                callback.onPublishFailure(1012);
            }
            return;
        }
        if (callback != null) {
            callback.onError(videoUGCSignature.getServiceid());
        }
        // videoPath takes priority over localPath; after initCover, videoPath is "", so the file
        // in localPath is uploaded.
        String mFilePath = "";
        if (!TextUtils.isEmpty(videoPath)) {
            mFilePath = videoPath;
        } else if (!TextUtils.isEmpty(localPath)) {
            mFilePath = localPath;
        }
        // Only the first failing check sets the code: an empty token gives 1012, no file path
        // gives 1013, a main file that is not an existing file gives 1014, and a cover path that
        // names a missing file gives 1016.
        if (TextUtils.isEmpty(token)) {
            XLogger.error("AWSUploadVideoManager", "publishVideo invalid UGCSignature");
            checkValid = 1012;
        } else if (TextUtils.isEmpty(mFilePath)) {
            XLogger.error("AWSUploadVideoManager", "publishVideo invalid filePath");
            checkValid = 1013;
        } else {
            File mFile = null;
            boolean fileCanRead = false;
            try {
                mFile = new File(mFilePath);
                String mfileName = mFile.getName();
                XLogger.info("AWSUploadVideoManager", "file exists " + mFile.exists() + " can read " + mFile.canRead() + " fileName: " + mfileName);
                if (mFile.isFile() && mFile.exists()) {
                    fileCanRead = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!fileCanRead) {
                checkValid = 1014;
            } else if (!TextUtils.isEmpty(coverPath) && !new File(coverPath).exists()) {
                checkValid = 1016;
            } else {
                // create a new request to process video upload
                if (executor.isShutdown() || executor == null)
                    executor = Executors.newSingleThreadExecutor();
                // Returns at once; the upload and its result callback happen later on the executor
                // thread.
                executor.submit(new VideoUploadTask(this, mFile));
            }
        }
        if (checkValid != 0) {
            if (callback != null) {
                callback.onPublishFailure(checkValid);
            }
        }
    }

}
