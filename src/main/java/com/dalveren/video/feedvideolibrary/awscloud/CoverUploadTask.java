/*
 * Uploads the cover image with one HTTP PUT to the uploader's coverToken URL, as the second step
 * after a successful main-file upload. It then fills the shared PublishResult and delivers it
 * through onPublishComplete. Progress continues on the combined scale that the video step began.
 * The callback is cleared after delivery so the result goes out only once.
 */
package com.dalveren.video.feedvideolibrary.awscloud;

import android.text.TextUtils;

import com.dalveren.sdk.SdkHelper;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CoverUploadTask implements Runnable{

    public final File file;
    public final AwsVideoUploader manager;

    public CoverUploadTask(AwsVideoUploader manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void run() {
        OkHttpClient mClient = UploadHelper.createHttpClient();

        // Offsets by the main file's size so the bar carries on from where the video step ended;
        // for example, with an 8000-byte video and a 2000-byte cover, 1000 cover bytes sent
        // reports 9000 of 10000.
        final ProgressRequestBody.ProgressListener progressListener = new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long uploadedByte, long totalByte) {
                if (manager.callback != null) {
                    manager.callback.onProgress(uploadedByte + manager.videoFileSize, manager.videoFileSize + manager.coverFileSize);
                }
                // Logs only for a non-empty body; the percentage is computed against the combined
                // size, not against totalByte.
                if (totalByte > 0) {
                    SdkHelper.logWithXlog("AWSUploadVideoManager", "onPublicProgress:uploadBytes:" + uploadedByte + " totalBytes: " + totalByte + "  progress:" + (uploadedByte + manager.videoFileSize) * 100 / (manager.videoFileSize + manager.coverFileSize) + "%");
                }
            }
        };

        ProgressRequestBody requestBody = new ProgressRequestBody(MediaType.parse("image/jpeg"), file, progressListener);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(manager.coverToken).put(requestBody).build();

        Response response = null;
        try {
            // An IOException leaves response null, which sends control to the failure branch
            // below.
            response = mClient.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closing releases the connection; isSuccessful only reads the status code already
        // received, so it still works after the close.
        if (response != null) {
            response.close();
        }
        // On success, retCode is 0 and coverUrl is domain + "/" + remoteName; the video or audio
        // fields are rebuilt the same way VideoUploadTask built them.
        if (response != null && response.isSuccessful()) {
            // update result;
            manager.result.serverId = manager.videoUGCSignature.getServiceid();
            manager.result.retCode = 0;
            manager.result.coverUrl = new StringBuilder("").append(manager.domain).append("/").append(manager.remoteName).toString();
            // videoId prefers videoName and falls back to audioName; if both are empty, it keeps
            // whatever value it already had.
            if(!TextUtils.isEmpty(manager.videoName)){
                manager.result.videoId = manager.videoName;
            }else if(!TextUtils.isEmpty(manager.audioName)){
                manager.result.videoId = manager.audioName + "";
            }
            manager.result.vid = manager.videoName;
            manager.result.mid = manager.duration;
            manager.result.smid = manager.audioName;
            if(!TextUtils.isEmpty(manager.videoName)){
                manager.result.videoUrl = new StringBuilder("").append(manager.domain).append("/").append(manager.videoName).append(".ori.mp4").toString();
            } else if(!TextUtils.isEmpty(manager.audioName)) {
                manager.result.videoUrl = new StringBuilder("").append(manager.domain).append("/").append(manager.audioName).append(".ori.aac").toString();
            } else {
                XLogger.error("AWSUploadVideoManager", "url cannot be fetched.");
            }
            if (manager.callback != null) {
                manager.callback.onPublishComplete(manager.result);
                manager.callback = null;
            }
        } else {
            // A cover failure sets retCode 1004 and an empty coverUrl but keeps the videoUrl set
            // by the successful main upload; descMsg is the HTTP reason phrase when a response
            // arrived.
            manager.result.serverId = manager.videoUGCSignature.getServiceid();
            manager.result.coverUrl = "";
            manager.result.retCode = 1004;
            if (response != null) {
                manager.result.descMsg = response.message();
            }
            if(!TextUtils.isEmpty(manager.videoName)){
                manager.result.videoId = manager.videoName;
            }else if(!TextUtils.isEmpty(manager.audioName)){
                manager.result.videoId = manager.audioName + "";
            }
            manager.result.vid = manager.videoName;
            manager.result.mid = manager.duration;
            manager.result.smid = manager.audioName;
            // Clearing the callback after delivery stops any later path from reporting a second
            // result.
            if (manager.callback != null) {
                manager.callback.onPublishComplete(manager.result);
                manager.callback = null;
            }
        }
    }
}
