/*
 * Streams the file through ProgressRequestBody, copies naming and size data from the
 * AwsVideoUploader into its PublishResult, and chooses the next step from the HTTP outcome. On
 * success, if both a cover path and a cover URL are present, it submits a CoverUploadTask to the
 * same executor, which then completes the result. In every other case it calls onPublishComplete
 * here, with retCode 0 or 1003, and clears the callback.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import android.text.TextUtils;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads the main video or audio file with one HTTP PUT to manager.token. It then either chains
 * the cover upload or reports the final result itself. It runs on its uploader's executor.
 */
public class VideoUploadTask implements Runnable{
    public final File file;
    public final AwsVideoUploader manager;

    public VideoUploadTask(AwsVideoUploader uploader, File file) {
        this.manager = uploader;
        this.file = file;
    }

    @Override
    public void run() {
        OkHttpClient mClient = UploadHelper.createHttpClient();
        ProgressRequestBody requestBody;

        final ProgressRequestBody.ProgressListener progressListener = new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long uploadedByte, long totalByte) {
                // Records the body length on every chunk so that both the result's videoSize and
                // the cover task's progress offset can use it.
                manager.videoFileSize = totalByte;
                if (manager.callback != null) {
                    // Video mode reports against the video plus cover size so that the later cover
                    // step fills the rest of the bar; for example, with an 8000-byte video and a
                    // 2000-byte cover, 4000 bytes sent reports 4000 of 10000. Audio mode counts
                    // the audio file alone.
                    if (!TextUtils.isEmpty(manager.videoPath)) {
                        manager.callback.onProgress(uploadedByte, manager.coverFileSize + manager.videoFileSize);
                    } else {
                        manager.callback.onProgress(uploadedByte, manager.videoFileSize);
                    }
                }
                if (totalByte > 0) {
                    if (TextUtils.isEmpty(manager.videoPath)) {
                        SdkHelper.logWithXlog("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" + uploadedByte + " totalBytes: " + totalByte + "  progress: " + (uploadedByte * 100 / manager.videoFileSize) + "%");
                    } else {
                        SdkHelper.logWithXlog("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" + uploadedByte + " totalBytes: " + totalByte + "  progress:" + "mCoverFileSize: " + manager.coverFileSize + " " + (uploadedByte * 100 / (manager.coverFileSize + manager.videoFileSize)) + "%");
                    }
                }
            }
        };

        MediaType mediaType;
        // The content type follows the path that start chose: a non-empty videoPath means
        // video/mp4; otherwise the localPath file is sent as audio/aac.
        if (!TextUtils.isEmpty(manager.videoPath))
            mediaType = MediaType.parse("video/mp4");
        else
            mediaType = MediaType.parse("audio/aac");

        requestBody = new ProgressRequestBody(mediaType, file, progressListener);

        Request.Builder builder = new Request.Builder();
        Request request = builder.url(manager.token).put(requestBody).build();

        Response response = null;
        try {
            // execute blocks this executor thread until the upload ends; an IOException leaves
            // response null, which leads to the failure branch.
            response = mClient.newCall(request).execute();
        } catch (IOException e) {
            XLogger.error("AWSUploadVideoManager","request failed.");
            e.printStackTrace();
        }
        // isSuccessful below only reads the status code already received, so it still works after
        // the close.
        if (response != null) {
            response.close();
        }
        if (response != null && response.isSuccessful()) {
            // update result
            manager.result.serverId = manager.videoUGCSignature.getServiceid();
            manager.result.retCode = 0;
            // This is the length last seen by the progress listener, or 0 if no chunk was written.
            manager.result.videoSize = manager.videoFileSize;
            manager.result.vid = manager.videoName;
            manager.result.mid = manager.duration;
            manager.result.smid = manager.audioName;
            // videoId prefers videoName, falls back to audioName, and keeps its old value if both
            // are empty.
            if(!TextUtils.isEmpty(manager.videoName)){
                manager.result.videoId = manager.videoName;
            }else if(!TextUtils.isEmpty(manager.audioName)){
                manager.result.videoId = manager.audioName + "";
            }
            if(!TextUtils.isEmpty(manager.videoName)){
                // For example, videoName "v1" gives domain + "/v1.ori.mp4".
                manager.result.videoUrl = new StringBuilder("").append(manager.domain).append("/").append(manager.videoName).append(".ori.mp4").toString();
            } else if(!TextUtils.isEmpty(manager.audioName)) {
                // audio
                manager.result.videoUrl = new StringBuilder("").append(manager.domain).append("/").append(manager.audioName).append(".ori.aac").toString();
            } else {
                XLogger.error("AWSUploadVideoManager", "url cannot be fetched.");
            }

            String mCoverPath = manager.coverPath;
            // The cover step needs both a path and a URL; in that case the result is left for
            // CoverUploadTask to deliver, so no callback fires here.
            if (!ChatNetworkUtils.isNullOrEmpty(mCoverPath) && !ChatNetworkUtils.isNullOrEmpty(manager.coverToken)) {

                File coverFile = new File(manager.coverPath);
                XLogger.info("AWSUploadVideoManager", "file exists " + coverFile.exists() + " can read " + coverFile.canRead());
                // create a new request to process cover upload
                if (manager.executor.isShutdown() || manager.executor == null)
                    manager.executor = Executors.newSingleThreadExecutor();
                // On a single-thread executor, this task runs only after the current task returns.
                manager.executor.submit(new CoverUploadTask(manager, coverFile));
                // then update result;
            } else {
                // With no cover to send, the successful result with retCode 0 is delivered now.
                if (manager.callback != null) {
                    manager.callback.onPublishComplete(manager.result);
                    manager.callback = null;
                }
            }

        } else {
            // failed, update result immediately
            manager.result.serverId = manager.videoUGCSignature.getServiceid();
            // On failure, retCode is 1003 and videoUrl is empty, and the cover is never attempted.
            manager.result.videoUrl = "";
            manager.result.retCode = 1003;
            if (response != null) {
                manager.result.descMsg = response.message();
            }
            manager.result.videoSize = manager.videoFileSize;
            manager.result.vid = manager.videoName;
            manager.result.mid = manager.duration;
            manager.result.smid = manager.audioName;
            if (manager.callback != null) {
                manager.callback.onPublishComplete(manager.result);
                manager.callback = null;
            }
        }

    }
}
