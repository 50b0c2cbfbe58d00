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
    public void onMessage(String str) {
    }

    @Override // com.dalveren.sz.picuploadsdk.upload.UploadListener
    public void onResult(UploadResult uploadResult) {
    }

    public UploadCallbackAdapter(PicUploader picUploader, PicUploader.UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    /**
     * i > 0 guards the division by file count. With j2 of 0 the float result is infinity or NaN,
     * which the int cast turns into Integer.MAX_VALUE or 0.
     */
    @Override // com.dalveren.sz.picuploadsdk.upload.UploadListener
    public void onProgress(int i, int i2, long j, long j2) {
        PicUploader.UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            PromiseUploadCallback promiseUploadCallback = (PromiseUploadCallback) uploadCallback;
            if (i > 0) {
                // Overall percentage: finished files plus the fraction of the current one
                int progress = (int) ((j * 1.0F / j2 * 1.0F + i2) / i * 100.0F);
                // Errors from the event bridge are swallowed so they don't reach the upload
                // listener.
                try {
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
        // Code 0 resolves the promise with a JSON result; any other code goes to onError. Nothing
        // is sent when the promise is null.
        if (uploadRecord.retCode == 0) {
            PicUploader.UploadCallback uploadCallback = this.callback;
            if (uploadCallback != null) {
                PromiseUploadCallback promiseUploadCallback = (PromiseUploadCallback) uploadCallback;
                if (promiseUploadCallback.promise != null) {
                    int i = promiseUploadCallback.bizType;
                    MediaType mediaType = UploadNetworkWorker.MEDIA_TYPE;
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("biz", i);
                    hashMap.put("ver", 1);
                    hashMap.put("code", uploadRecord.retCode);
                    hashMap.put("msg", uploadRecord.descMsg);
                    hashMap.put("imgIds", uploadRecord.imgIds);
                    hashMap.put("cpu_model", MmsPlayerUtils.readCpuModel());
                    HashMap<String, Object> hashMap2 = new HashMap<>();
                    hashMap2.put("sdkversion", "1.0");
                    hashMap2.put("ostype", "android");
                    ((UserInfoModule) SdkHelper.moduleRegistry.userInfoModule).createUserInfo();
                    int userId = ((UserInfoModule) SdkHelper.moduleRegistry.userInfoModule).createUserInfo().userId;
                    String str = "";
                    hashMap2.put("userid", "" + userId);
                    // Milliseconds, unlike the seconds used in the signature header.
                    hashMap2.put("reporttime", System.currentTimeMillis());
                    HashMap<String, Object> hashMap3 = new HashMap<>();
                    hashMap2.put("extendparams", new Gson().toJson(hashMap3));
                    AppConfig appConfig = SdkHelper.moduleRegistry.applicationModule.getAppConfig();
                    String str2;
                    String str4;
                    // Without an app config, osversion, appversion and region are sent as empty
                    // strings.
                    if (appConfig != null) {
                        str = appConfig.osVersion;
                        str2 = appConfig.appVersion;
                        str4 = appConfig.region;
                    } else {
                        str4 = "";
                        str2 = "";
                    }
                    hashMap2.put("osversion", str);
                    hashMap2.put("appversion", str2);
                    // Region goes at the top level of the result, not inside reportdata.
                    hashMap.put("region", str4);
                    hashMap.put("reportdata", hashMap2);
                    HashMap<String, Object> hashMap4 = new HashMap<>();
                    if (!hashMap4.isEmpty()) {
                        hashMap.put("fileinfos", hashMap4);
                    }
                    GsonBuilder lVar = new GsonBuilder();
                    lVar.serializeNulls();
                    String result = lVar.create().toJson(hashMap);
                    SdkHelper.logWithXlog("MMCUploadSDKModule", " PublishComplete resultStr " + result);
                    // A failing resolve is only printed; no error is sent afterwards.
                    try {
                        promiseUploadCallback.promise.resolve(result);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        } else {
            PicUploader.UploadCallback uploadCallback2 = this.callback;
            if (uploadCallback2 != null) {
                ((PromiseUploadCallback) uploadCallback2).onError(uploadRecord.retCode);
            }
        }
    }
}
