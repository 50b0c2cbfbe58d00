/*
 * Starts a batch image upload through UploadSDKManager. A cached upload signature is reused while
 * it is within its expiry window; otherwise a new one is requested first. Either way the manager's
 * listener is set to an UploadCallbackAdapter wrapping the caller's callback, and errors reach
 * that callback cast to PromiseUploadCallback. The fresh-signature path resets the manager's
 * per-batch state, builds a JSON preupload request and passes a SignatureCallbackWrapper, which
 * caches the signature here before the inner listener starts the upload and clears it again.
 */
package com.dalveren.sz.picuploadsdk;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.sz.picuploadsdk.report.TrackReporter;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule.PromiseUploadCallback;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;
import com.dalveren.sz.picuploadsdk.upload.UploadSDKManager;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;

public class PicUploader {
    public UploadSDKManager uploader = null;
    /**
     * Cached signature shared with SignatureCallbackWrapper; cleared after each upload it starts.
     */
    public UploadSignatureInfo signatureInfo = null;

    public PicUploader(Context context, int i) {
        this.uploader = new UploadSDKManager(context, i);
    }

    /**
     * Any non-null uploadCallback must be a PromiseUploadCallback, since every error path casts
     * it. i serves as both the strategy id and the biz value.
     */
    public void uploadImages(int i, String[] strArr, UploadSignatureInfo uploadSignatureInfo, UploadCallback uploadCallback) {
        boolean z;
        // A null or empty path array reports error 2007 and returns before the manager is touched.
        if (strArr == null || strArr.length < 1) {
            if (uploadCallback != null) {
                ((PromiseUploadCallback) uploadCallback).onError(2007);
            }
            return;
        }
        UploadSignatureInfo uploadSignatureInfo2 = this.signatureInfo;
        this.uploader.mUploadListener = new UploadCallbackAdapter(this, uploadCallback);
        this.uploader.mStrategyId = i;
        if (uploadSignatureInfo2 != null) {
            // The check is inclusive: with start 10000 and expire 60000, now 70000 gives a
            // difference of 60000 and still counts as valid, while 70001 does not.
            if (SystemClock.elapsedRealtime() - uploadSignatureInfo2.getTokenStartTime() <= uploadSignatureInfo2.getExpire()) {
                SdkHelper.logWithXlog("SZUploadVideo", " token 时间未过期 thistime:" + SystemClock.elapsedRealtime() + " TokenStartTime " + uploadSignatureInfo2.getTokenStartTime() + " Expire " + uploadSignatureInfo2.getExpire());
                z = true;
            } else {
                SdkHelper.logWithXlog("SZUploadVideo", " token 时间过期了 thistime:" + SystemClock.elapsedRealtime() + " TokenStartTime " + uploadSignatureInfo2.getTokenStartTime() + " Expire " + uploadSignatureInfo2.getExpire());
                z = false;
            }
        } else {
            z = false;
        }
        if (z) {
            this.uploader.initUploadParams(strArr, uploadSignatureInfo2);
            this.uploader.startUpload();
            // Clearing the cache makes the next call fetch a new signature unless one is stored
            // again.
            this.signatureInfo = null;
        } else {
            // No valid cached token: request a new signature, then start the upload
            UploadSDKManager.PreuploadListener preuploadListener = new UploadSDKManager.PreuploadListener() {
                @Override // com.dalveren.sz.picuploadsdk.upload.UploadSDKManager.PreuploadListener
                public void onResult(UploadSignatureInfo uploadSignatureInfo, int i) {
                    // A zero code is success; any other code is passed unchanged to the caller's
                    // onError.
                    if (i == 0) {
                        PicUploader.this.uploader.initUploadParams(strArr, uploadSignatureInfo);
                        PicUploader.this.uploader.startUpload();
                        PicUploader.this.signatureInfo = null;
                    } else {
                        UploadCallback callback = uploadCallback;
                        if (callback != null) {
                            ((PromiseUploadCallback) callback).onError(i);
                        }
                    }
                }
            };
            UploadSDKManager manager = this.uploader;
            SignatureCallbackWrapper wrapper = new SignatureCallbackWrapper(this, preuploadListener);
            // Per-batch arrays are sized to the number of paths and uploadedCount is reset, so
            // state from an earlier batch does not carry over.
            manager.mVideoPaths = strArr;
            manager.mImgIds = new String[strArr.length];
            manager.resultUrls = new String[strArr.length];
            manager.mCompressedPaths = new String[strArr.length];
            int length = strArr.length;
            if (manager.mReportManager == null) {
                manager.mReportManager = new TrackReporter(manager.mContext, i);
            }
            manager.mStrategyId = i;
            manager.uploadedCount = 0;
            // A random UUID without dashes serves as the request id in both the header and the
            // signature.
            String requestId = UUID.randomUUID().toString().replaceAll("-", "");
            MediaType mediaType = UploadNetworkWorker.MEDIA_TYPE;
            HashMap<String, Object> header = new HashMap<>();
            Integer version = 1;
            header.put("version", version);
            header.put("biz", i);
            // Whole seconds since the epoch; the same value is fed to createSign.
            long timestamp = System.currentTimeMillis() / 1000L;
            header.put("request_id", requestId);
            header.put("sign", UploadNetworkWorker.createSign(timestamp, i, requestId));
            header.put("sdk_version", "1.0");
            header.put("os_type", 0);
            header.put("uid", (int) CommonUtilsApi.getUid());
            if (TextUtils.isEmpty(CommonUtilsApi.getAppVersion())) {
                header.put("app_version", "1");
            } else {
                header.put("app_version", CommonUtilsApi.getAppVersion());
            }
            header.put("device_id", CommonUtilsApi.getDeviceId());
            header.put("os_version", CommonUtilsApi.getOsVersion());
            header.put("platform", version);
            header.put("support_sdk", "0,1");
            header.put("device_model", CommonUtilsApi.getDeviceModel());
            header.put("cpu_model", MmsPlayerUtils.readCpuModel());
            GsonBuilder builder = new GsonBuilder();
            // Null values, such as a missing device id, are written as JSON null instead of being
            // dropped.
            builder.serializeNulls();
            Gson gson = builder.create();
            HashMap<String, Object> body = new HashMap<>();
            body.put("_header", header);
            // length is at least 1 here because of the early return, so count is always sent.
            if (length > 0) {
                body.put("count", length);
            }
            manager.fetchPreuploadToken(gson.toJson(body), wrapper, requestId, 0);
        }
    }

    public interface UploadCallback {
    }
}
