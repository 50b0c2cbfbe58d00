/*
 * Uploads one image file under an upload signature, choosing by file size between a single-request
 * upload and a sliced upload. start() validates the token, path and file. It then sends files
 * smaller than the slice limit as one request with hash, auth and size headers; for larger files
 * it requests a slice token, whose reply UssTokenCallback handles. init() must run before start(),
 * since start() does nothing while result is null. cancel() acts only once UssTokenCallback has
 * stored an uploader in this task.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sz.endpoint.endpointservice.model.Upload;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.sz.picuploadsdk.strategy.StrategyManager;
import com.dalveren.sz.picuploadsdk.upload.UploadListener;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;
import com.dalveren.sz.picuploadsdk.upload.UploadResult;
import com.dalveren.sz.picuploadsdk.upload.UploadTaskBase;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;

public class UssUploadTask extends UploadTaskBase {

    public File file;

    public String filePath;
    public int bizType;
    public String fileId;
    /**
     * Filled in by UssTokenCallback when the slice token arrives.
     */
    public String sliceToken;
    public SignatureBean signature;
    public UploadListener listener;
    public UssUploadListener callback;
    public UploadResult result;
    public String domain;
    /**
     * Counts token-request retries; start() resets it and UssTokenCallback raises it.
     */
    public int retryCount;
    public boolean useQuic;
    /**
     * Stays null until UssTokenCallback stores an uploader after a successful token reply, so
     * cancel() does nothing before then.
     */
    public UssUploader uploader = null;
    /**
     * Set only when the path names an existing regular file; otherwise it keeps its previous
     * value, 0 for a fresh task.
     */
    public long fileSize;

    public UssUploadTask(Context context) {
        // Intentionally blank
    }

    @Override
    public void init(String filePath, String fileId, SignatureBean signature, int bizType, boolean useQuic) {
        this.bizType = bizType;
        this.fileId = fileId;
        this.filePath = filePath;
        this.signature = signature;
        this.useQuic = useQuic;
        result = new UploadResult();
    }

    @Override
    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        // result is created only in init(), so calling start() before init() returns without
        // notifying anyone.
        if (result == null) {
            return;
        }

        // A missing signature reports 4001 before onStartPublish, without filling serverId or
        // imgId.
        if (signature == null) {
            if (listener != null) {
                result.retCode = 4001;
                listener.onPublishComplete(result);
            }
            return;
        }

        if (listener != null) {
            listener.onStartPublish(signature.getServiceid());
        }

        int errCode = 0;
        // Breaking out of this labelled block skips the upload and falls through to the error
        // report below. Codes: 1012 empty token, 1013 empty path, 4002 missing or unreadable file.
        fileChecks:
        if (TextUtils.isEmpty(signature.getToken())) {
            errCode = 1012;
        } else if (TextUtils.isEmpty(filePath)) {
            errCode = 1013;
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
                // An existing directory passes the exists() check below, and on a fresh task
                // fileSize stays 0. It therefore takes the small-file path, where opening it
                // throws FileNotFoundException and the result is 4002.
                if (file.exists() && file.isFile()) {
                    fileSize = file.length();
                }
                if (!file.exists()) {
                    errCode = 4002;
                    break fileChecks;
                }
            }
            // Progress and completion from both upload paths go through this one listener.
            callback = new UssProgressCallback(this);
            Upload uploadConfig = StrategyManager.getInstance().uploadConfig;
            // The default limit is 1,000,000 bytes, replaced by any positive remote slice value.
            int maxFileSize = 1000 * 1000;
            if (uploadConfig != null && uploadConfig.slice > 0) {
                maxFileSize = (int) uploadConfig.slice;
            }
            domain = signature.getUploaddomain();
            // The QUIC domain replaces the upload domain only when QUIC was requested and the QUIC
            // domain is non-empty.
            if (useQuic && !TextUtils.isEmpty(signature.getQuicdomain())) {
                domain = signature.getQuicdomain();
            }

            // Only files strictly smaller than the limit are sent whole: with the default limit, a
            // 999,999-byte file goes in one request while a 1,000,000-byte file takes the sliced
            // path.
            if (fileSize < maxFileSize) {
                String xRequestId = UUID.randomUUID().toString().replaceAll("-", "");
                FileInputStream fis = null;
                byte[] bytes = null;
                try {
                    fis = new FileInputStream(file);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The whole file is buffered in memory 1024 bytes at a time, e.g. a 2,500-byte
                    // file reads as 1024, 1024 and 452.
                    byte[] buffer = new byte[1024];
                    int temp;
                    while ((temp = fis.read(buffer)) != -1) {
                        bos.write(buffer, 0, temp);
                    }
                    fis.close();
                    bos.close();
                    bytes = bos.toByteArray();
                } catch (FileNotFoundException e){
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // bytes stays null if opening or reading threw, since the assignment is the last
                // step inside the try.
                if (bytes == null) {
                    errCode = 4002;
                    break fileChecks;
                }
                String checksum = MmsPlayerUtils.computeHash(bytes);
                String token = signature.getToken();
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Etag", checksum);
                headers.put("Authorization", token);
                // Content-Length comes from the file.length() read earlier, not from bytes.length.
                headers.put("Content-Length", fileSize + "");
                headers.put("X-Request-Id", xRequestId);
                headers.put("Content-Type", "image/jpeg");
                // The retry ceiling for the single request is the strategy maximum for this
                // bizType, starting from attempt 0.
                MmsPlayerUtils.uploadSmallFile(0, StrategyManager.getInstance().getMaxRetry(bizType), file, bytes, headers, signature.getBucket(), fileId, domain, callback);
            } else {
                // Reset so that UssTokenCallback counts token retries from zero for this start.
                retryCount = 0;
                String requestId = UUID.randomUUID().toString().replaceAll("-", "");
                String bearer = signature.getToken();
                int bizType = this.bizType;
                MediaType mediaType_JSON = UploadNetworkWorker.MEDIA_TYPE;
                HashMap<String, Object> map = new HashMap<>();
                map.put("biz", bizType);
                map.put("version", 1);
                map.put("Authorization", bearer);
                long time = System.currentTimeMillis();
                // The sign uses whole seconds, e.g. 12,345 ms gives 12.
                long timestamp = time / 1000;
                map.put("request_id", requestId);
                map.put("sign", UploadNetworkWorker.createSign(timestamp, bizType, requestId));
                map.put("sdk_version", "1.0");
                map.put("os_type", 0);
                map.put("Content-Type", "image/jpeg");
                map.put("uid", (int) CommonUtilsApi.getUid());
                if (TextUtils.isEmpty(CommonUtilsApi.getAppVersion())) {
                    map.put("app_version", "1");
                } else {
                    map.put("app_version", CommonUtilsApi.getAppVersion());
                }
                map.put("device_id", CommonUtilsApi.getDeviceId());
                map.put("os_version", CommonUtilsApi.getOsVersion());
                map.put("platform", 1);
                map.put("support_sdk", "0,1");
                map.put("device_model", CommonUtilsApi.getDeviceModel());
                map.put("cpu_model", MmsPlayerUtils.readCpuModel());
                GsonBuilder gsonBuilder = new GsonBuilder();
                // serializeNulls keeps keys with null values, such as a null device id, as JSON
                // null instead of dropping them.
                gsonBuilder.serializeNulls();
                Gson gson = gsonBuilder.create();
                HashMap<String, HashMap<String, Object>> header = new HashMap<>();
                // All fields are wrapped under one "_header" key, giving {"_header":{...}}.
                header.put("_header", map);
                final String gsonHeader = gson.toJson(header);
                // The outcome is delivered to UssTokenCallback.onResult, which is also given this
                // header for any retries.
                UploadNetworkWorker.requestUssToken(gsonHeader, new UssTokenCallback(this, gsonHeader), signature.getBucket(), fileId, domain, signature.getToken(), requestId);
            }
        }

        // Reached both after the checks and after a break; errCode stays 0 once an upload call was
        // made, so nothing is reported here in that case.
        if (errCode != 0 && listener != null) {
            result.retCode = errCode;
            result.serverId = signature.getServiceid();
            result.imgId = fileId;
            result.timestamp = System.currentTimeMillis();
            listener.onPublishComplete(result);
        }
    }

    @Override
    public void cancel() {
        if (uploader != null) {
            uploader.cancel();
        }
    }
}
