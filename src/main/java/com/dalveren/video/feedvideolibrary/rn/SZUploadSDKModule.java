/*
 * React Native module that lets JavaScript start a video upload and follow its progress. upload
 * parses a JSON parameter string, turns the token object into UploadSignatureInfo, wires an
 * UploadManager.UploadCallback into the manager's VideoUploadManager and starts the upload. While
 * the upload runs, onProgress sends percentages to JS as "SZUploadSDKProgress" events. When it
 * ends, onSuccess or onError first reports the result through the UploadManager and then resolves
 * the promise with a JSON string. Each call builds its own UploadManager, so calls share no upload
 * state in this class.
 */
package com.dalveren.video.feedvideolibrary.rn;

import android.net.Uri;
import android.os.SystemClock;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;
import com.dalveren.video.feedvideolibrary.UploadListenerAdapter;
import com.dalveren.video.feedvideolibrary.UploadManager;
import com.dalveren.video.feedvideolibrary.upload.PublishResult;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadManager;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.video.feedvideolibrary.upload.util.Md5Util;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SZUploadSDKModule extends ReactContextBaseJavaModule {
    private static final String TAG = "SZUploadSDKModule";

    public SZUploadSDKModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this name, so it must match the name used on the JS
        // side.
        return "SZUploadSDKModule";
    }

    /**
     * Emits the percentage through the device event emitter; nothing is sent when the React
     * context is null.
     */
    private void sendJSEvent(int progress){
        ReactApplicationContext mReactContext = getReactApplicationContext();
        if (mReactContext != null) {
            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("SZUploadSDKProgress", progress);
        }
    }

    @ReactMethod
    public void upload(String params, Promise promise){
        int biz = -1;
        String path = "";
        String coverPath = "";
        String tokenjson = "";
        try {
            JSONObject map = new JSONObject(params);

            biz = map.optInt("biz", -1);
            path = map.optString("videoPath");
            coverPath = map.optString("coverPath");
            // When the token key is absent, optJSONObject returns null, this call throws, and the
            // catch leaves tokenjson as the empty string and the path unconverted.
            tokenjson = map.optJSONObject("token").toString();

            path = Uri.parse(path).getPath();
        }catch (Exception e){
            e.printStackTrace();
        }

        // the token json holds upload credentials, so only its length is logged
        SdkHelper.logWithXlog(TAG," biz "+biz +"    videoPath  "+path + " coverPath  "+coverPath+" tokenjson length "+(tokenjson == null ? 0 : tokenjson.length()) );
        if(tokenjson == null){
            return;
        }

        ChatNetworkUtils.buildVodFileName(Integer.valueOf(biz));
        Gson gson = new Gson();
        UploadSignatureInfo info = null;

        try {
            // If the json fails to parse, or parses to null, the exception is swallowed and info
            // stays null.
            info = gson.fromJson(tokenjson, UploadSignatureInfo.class);
            // Records when the token arrived on the monotonic clock, which wall-clock changes
            // don't move.
            info.setTokenStartTime(SystemClock.elapsedRealtime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        UploadManager uploadManager = new UploadManager(getReactApplicationContext());
        // Effectively final copies, so the anonymous callback can capture biz and the converted
        // path.
        int finalBiz = biz;
        String finalPath = path;
        UploadManager.UploadCallback callback = new UploadManager.UploadCallback() {
            @Override
            public void onSuccess(PublishResult result) {
                uploadManager.reportUploadResult(result.retCode, result);

                if(promise != null) {
                    try {
                        // Adds the local file's size and MD5 to the result before the report body
                        // is built. Md5Util signals success through the one-element array, and on
                        // failure the returned text is appended to descMsg. Any throwable here is
                        // only logged, so the promise still resolves.
                        File fe = new File(finalPath);
                        if (fe.exists() && fe.isFile()) {
                            result.videoSize = fe.length();
                            boolean[] success = new boolean[1];
                            String value = Md5Util.getFileMd5(fe, success);
                            if(success[0]){
                                result.videoMd5 = value;
                            }else{
                                result.descMsg +=" md5 errMsg  "+value;
                            }
                        }
                    } catch (Throwable e) {
                        XLogger.error(TAG, e.getMessage());
                    }

                    String resultStr = UploadHelper.buildReportBody(finalBiz, result, result.serverId);
                    SdkHelper.logWithXlog(TAG," PublishComplete resultStr "+resultStr );
                    try {
                        promise.resolve(resultStr);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgress(long progress, long max) {
                if(max > 0) {
                    // Integer percent: progress 512 of max 2048 gives 25. The multiply is done in
                    // long, and a max of 0 or less sends nothing, which avoids a division by zero.
                    int p = (int)(progress * 100 / max);
                    try {
                        sendJSEvent(p);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int err) {
                uploadManager.reportUploadResult(err, null);
                if(promise != null) {
                    // Failures resolve the promise too, not reject it, with a body such as
                    // {"code": err}, so the JS side tells success from failure by the body.
                    JSONObject map = new JSONObject();
                    try {
                        map.put("code", err);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String resultStr = map.toString();
                    SdkHelper.logWithXlog(TAG," onPublishFailure resultStr "+resultStr );
                    try {
                        promise.resolve(resultStr);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        VideoUploadManager videoUploadManager = uploadManager.uploadService;
        // The listener, biz and upload info must all be set before uploadVideo.
        videoUploadManager.listener = new UploadListenerAdapter(uploadManager, callback, null);
        videoUploadManager.bizId = biz;
        videoUploadManager.setUploadParams(path, coverPath, info);
        uploadManager.uploadService.uploadVideo();

    }
}
