/*
 * Passes the outcome of a WsUploadTask upload from the SDK listener it extends to the task's
 * UploadListener, writing straight into the task's result.
 */
package com.dalveren.sz.picuploadsdk.wscloud;

import com.pridelix.wcs.android.listener.c;
import com.dalveren.shopeexlog.config.XLogger;

import java.util.HashSet;

import org.json.JSONObject;

public class WsCoverCallback extends c {
    public final WsUploadTask uploader;

    public WsCoverCallback(WsUploadTask uploader) {
        this.uploader = uploader;
    }

    // upload succeeded
    @Override
    public void c(JSONObject jsonObject) {
        uploader.result.serverId = uploader.signatureBean.getServiceid();
        // For example, playDomain "cdn" and fileId "abc" give "cdn/abc".
        uploader.result.videoUrl = uploader.playDomain + "/" + uploader.fileId;
        uploader.result.retCode = 0;
        uploader.result.imgId = uploader.fileId;
        uploader.result.fileSize = uploader.fileSize;
        uploader.result.timestamp = System.currentTimeMillis();
        XLogger.warn("WSUploadVideoManager", "--- " + uploader.result.videoUrl);

        if (uploader.listener != null) {
            uploader.listener.onPublishComplete(uploader.result);
            // Clearing the listener means completion is reported at most once, whichever of the
            // two outcomes runs first.
            uploader.listener = null;
        }
    }

    // upload failed
    @Override
    public void b(HashSet<String> failedUrl) {
        uploader.result.serverId = uploader.signatureBean.getServiceid();
        uploader.result.videoUrl = "";
        uploader.result.retCode = 4001;

        if (failedUrl != null && !failedUrl.isEmpty()) {
            // Uses the set's toString, e.g. a single entry u1 gives "[u1]".
            uploader.result.descMsg = failedUrl.toString();
        } else {
            uploader.result.descMsg = "error";
        }

        uploader.result.imgId = uploader.fileId;
        uploader.result.timestamp = System.currentTimeMillis();

        if (uploader.listener != null) {
            uploader.listener.onPublishComplete(uploader.result);
            uploader.listener = null;
        }
    }

    // upload progress
    @Override
    public void a(long uploadSize, long fileLength) {
        XLogger.info("WSUploadVideoManager", "cover uploaded: " + uploadSize + ", mCoverFileSize: " + fileLength + ", videoandcover size: " +
            0L + "\r\n");
        if (uploader.listener != null) {
            // Only uploadSize is forwarded; the first two arguments are fixed at -1 and the last
            // at 0.
            uploader.listener.onProgress(-1, -1, uploadSize + 0L, 0L);
        }
    }
}
