package com.dalveren.video.feedvideolibrary.ussupload;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.picuploadsdk.slice.Slice;
import com.dalveren.sz.picuploadsdk.slice.SliceProgressTracker;
import com.dalveren.sz.picuploadsdk.slice.Slicer;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;
import com.dalveren.sz.picuploadsdk.ussupload.SliceResultHandler;
import com.dalveren.sz.picuploadsdk.ussupload.UssUploader;
import com.dalveren.video.feedvideolibrary.upload.UploadManager;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Uploads a video (or media by mid) to the USS service: asks the service for a slice token, then
 * sends the file part by part through the picture SDK's USS uploader, whose listener the manager
 * sets.
 */
public class UssUploadManager extends UploadManager {
    public final UssUploader uploader = new UssUploader();

    public UssUploadManager(Context context) {
    }

    @Override
    public void start() {
        final com.dalveren.sz.picuploadsdk.ussupload.UssUploadListener listener = uploader.listener;
        if (videoUGCSignature == null || TextUtils.isEmpty(videoUGCSignature.getToken())) {
            if (listener != null) {
                listener.onError(1012, "param invalidate");
            }
            return;
        }
        final File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            if (listener != null) {
                listener.onError(1014, "file no exists");
            }
            return;
        }
        final SignatureBean signature = videoUGCSignature;
        final String domain = signature.getUploaddomain();
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        String header = "{\"_header\":{\"request_id\":\"" + requestId + "\"}}";
        UploadNetworkWorker.requestUssToken(header, new UploadNetworkWorker.TokenCallback() {
            @Override
            public void onResult(String token, int errorCode) {
                if (errorCode != 0 || TextUtils.isEmpty(token)) {
                    if (listener != null) {
                        listener.onError(errorCode != 0 ? errorCode : 4001, "slice token failed");
                    }
                    return;
                }
                uploader.domain = domain;
                uploader.token = signature.getToken();
                uploader.bucket = signature.getBucket();
                uploader.fileId = remoteVideoName;
                uploader.sliceToken = token;
                uploader.cancelled = false;
                uploader.slicer = new Slicer(file, uploader.config.maxFileSize, uploader.config.retryCount);
                uploader.progressTracker = new SliceProgressTracker(uploader.slicer.totalSize, listener);
                uploader.finishedCount[0] = 0;
                List<Slice> slices = uploader.slicer.slices;
                uploader.resultHandler = new SliceResultHandler(uploader, slices, listener);
                for (int index = 0; index < slices.size(); index++) {
                    uploader.uploadSlice(slices.get(index), index, slices.size(), remoteVideoName);
                }
            }
        }, signature.getBucket(), remoteVideoName, domain, signature.getToken(), requestId);
    }

    @Override
    public void cancel() {
        uploader.cancel();
    }

    @Override
    public void release() {
        uploader.cancel();
    }
}
