package com.dalveren.video.feedvideolibrary.wscloud;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadListener;
import com.dalveren.video.feedvideolibrary.upload.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.util.HashSet;

/**
 * Uploads a video (or media by mid) through the Ws cloud SDK to the signature's upload domain;
 * success gives code 0 and the URL on the play domain, failure 1003.
 */
public class WsCloudUploadManager extends UploadManager {
    public final Context context;
    public UploadListener listener;

    public WsCloudUploadManager(Context context) {
        this.context = context;
    }

    private void complete(int code, String message, String url) {
        if (listener == null) {
            return;
        }
        PublishResult result = newResult(code, message);
        result.videoUrl = url;
        listener.onPublishComplete(result);
    }

    @Override
    public void start() {
        if (videoUGCSignature == null || TextUtils.isEmpty(videoUGCSignature.getToken())) {
            if (listener != null) {
                listener.onPublishFailure(1012);
            }
            return;
        }
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            if (listener != null) {
                listener.onPublishFailure(1014);
            }
            return;
        }
        if (listener != null) {
            listener.onError(videoUGCSignature.getServiceid());
        }
        com.pridelix.wcs.android.api.c.j(videoUGCSignature.getUploaddomain());
        com.pridelix.wcs.android.api.d options = new com.pridelix.wcs.android.api.d();
        options.a = remoteVideoName;
        options.b = "video/mp4";
        final String playUrl = videoUGCSignature.getPlaydomain() + "/" + remoteVideoName;
        com.pridelix.wcs.android.api.c.k(filePath, context, videoUGCSignature.getToken(), file, null,
                new com.pridelix.wcs.android.listener.c() {
                    @Override
                    public void c(JSONObject result) {
                        complete(0, null, playUrl);
                    }

                    @Override
                    public void b(HashSet<String> failed) {
                        complete(1003, failed == null ? "error" : failed.toString(), "");
                    }

                    @Override
                    public void a(long uploaded, long total) {
                        if (listener != null) {
                            listener.onProgress(uploaded, total);
                        }
                    }
                }, options);
    }

    @Override
    public void cancel() {
        com.pridelix.wcs.android.api.c.b(context);
    }

    @Override
    public void release() {
    }
}
