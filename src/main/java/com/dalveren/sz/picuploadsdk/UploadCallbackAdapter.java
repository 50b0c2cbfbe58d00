/*
 * Translates UploadSDKManager listener events into calls on a PromiseUploadCallback. Progress
 * becomes a JS event with a percentage, a successful record resolves the promise with a JSON
 * summary, and a failed record goes to onError with its return code, while onMessage and onResult
 * do nothing. With a null callback every event is dropped; when one is set it must be a
 * PromiseUploadCallback, because each path casts it.
 */
package com.dalveren.sz.picuploadsdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.picuploadsdk.rn.MMCUploadSDKModule.PromiseUploadCallback;
import com.dalveren.sz.picuploadsdk.upload.UploadListener;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;
import com.dalveren.sz.picuploadsdk.upload.UploadRecord;
import com.dalveren.sz.picuploadsdk.upload.UploadResult;

import java.util.HashMap;

import okhttp3.MediaType;

public class UploadCallbackAdapter implements UploadListener {
    public final PicUploader.UploadCallback callback;

    @Override // com.dalveren.sz.picuploadsdk.upload.UploadListener
    public void onMessage(String message) {
    }

    @Override // com.dalveren.sz.picuploadsdk.upload.UploadListener
    public void onResult(UploadResult uploadResult) {
    }

    /**
     * The PicUploader argument is not kept.
     */
    public UploadCallbackAdapter(PicUploader picUploader, PicUploader.UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    /**
     * total > 0 guards the division by file count. With length of 0 the float result is infinity
     * or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
     */
    @Override // com.dalveren.sz.picuploadsdk.upload.UploadListener
    public void onProgress(int total, int index, long consumed, long length) {
        PicUploader.UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            PromiseUploadCallback promiseUploadCallback = (PromiseUploadCallback) uploadCallback;
            if (total > 0) {
                // Overall percentage: finished files plus the fraction of the current one
                int progress = (int) ((consumed * 1.0F / length * 1.0F + index) / total * 100.0F);
                try {
                    // A failure in the JS event bridge is caught so it does not reach the upload
                    // code that reports progress.
                    promiseUploadCallback.module.sendJSEvent(progress);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    @Override // com.dalveren.sz.picuploadsdk.upload.UploadListener
    public void onRecord(UploadRecord uploadRecord) {
        XLogger.log("SZUploadVideo", "回调---");
        // Return code 0 is success; with a null promise nothing is resolved and no error is sent.
        if (uploadRecord.retCode == 0) {
            PicUploader.UploadCallback uploadCallback = this.callback;
            if (uploadCallback != null) {
                PromiseUploadCallback promiseUploadCallback = (PromiseUploadCallback) uploadCallback;
                if (promiseUploadCallback.promise != null) {
                    int bizType = promiseUploadCallback.bizType;
                    MediaType mediaType = UploadNetworkWorker.MEDIA_TYPE;
                    HashMap<String, Object> resultMap = new HashMap<>();
                    resultMap.put("biz", bizType);
                    resultMap.put("ver", 1);
                    resultMap.put("code", uploadRecord.retCode);
                    resultMap.put("msg", uploadRecord.descMsg);
                    resultMap.put("imgIds", uploadRecord.imgIds);
                    resultMap.put("cpu_model", MmsPlayerUtils.readCpuModel());
                    HashMap<String, Object> reportData = new HashMap<>();
                    reportData.put("sdkversion", "1.0");
                    reportData.put("ostype", "android");
                    ((UserInfoModule) SdkHelper.moduleRegistry.userInfoModule).createUserInfo();
                    // The user id is stored as a string in the report data.
                    int userId = ((UserInfoModule) SdkHelper.moduleRegistry.userInfoModule).createUserInfo().userId;
                    String osVersion = "";
                    reportData.put("userid", "" + userId);
                    reportData.put("reporttime", System.currentTimeMillis());
                    HashMap<String, Object> extendParams = new HashMap<>();
                    // extendparams holds a JSON string ("{}" for the empty map), not a nested
                    // object.
                    reportData.put("extendparams", new Gson().toJson(extendParams));
                    AppConfig appConfig = SdkHelper.moduleRegistry.applicationModule.getAppConfig();
                    String appVersion;
                    String region;
                    // Without an app config, os version, app version and region all fall back to
                    // empty strings.
                    if (appConfig != null) {
                        osVersion = appConfig.osVersion;
                        appVersion = appConfig.appVersion;
                        region = appConfig.region;
                    } else {
                        region = "";
                        appVersion = "";
                    }
                    reportData.put("osversion", osVersion);
                    reportData.put("appversion", appVersion);
                    // region goes into the top-level result, not into reportdata.
                    resultMap.put("region", region);
                    resultMap.put("reportdata", reportData);
                    HashMap<String, Object> fileInfos = new HashMap<>();
                    if (!fileInfos.isEmpty()) {
                        resultMap.put("fileinfos", fileInfos);
                    }
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Nulls are kept, so a missing descMsg or imgIds is written as null rather
                    // than omitted.
                    gsonBuilder.serializeNulls();
                    String result = gsonBuilder.create().toJson(resultMap);
                    SdkHelper.logWithXlog("MMCUploadSDKModule", " PublishComplete resultStr " + result);
                    try {
                        // The promise receives the JSON string itself; a failure while resolving
                        // is only printed.
                        promiseUploadCallback.promise.resolve(result);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        } else {
            // Any nonzero return code is passed through unchanged as the error code.
            PicUploader.UploadCallback uploadCallback = this.callback;
            if (uploadCallback != null) {
                ((PromiseUploadCallback) uploadCallback).onError(uploadRecord.retCode);
            }
        }
    }
}
