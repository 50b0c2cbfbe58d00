package com.dalveren.sz.picuploadsdk.rn;

import android.net.Uri;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.picuploadsdk.PicUploader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * React Native bridge module that lets JS upload pictures through PicUploader and receive
 * progress events.
 */
public class MMCUploadSDKModule extends ReactContextBaseJavaModule {
    private static final String TAG = "MMCUploadSDKModule";

    public MMCUploadSDKModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "MMCUploadSDKModule";
    }

    /** Emits an integer percentage as the "MMCUploadSDKProgress" device event. */
    public void sendJSEvent(int progress) {
        ReactApplicationContext context = getReactApplicationContext();
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("MMCUploadSDKProgress", progress);
        }
    }

    /**
     * params is a JSON string with biz and imagePaths (an array of paths or file URIs). The promise
     * is resolved with the result body, or with {"code": err} on failure.
     */
    @ReactMethod
    public void upload(String params, Promise promise) {
        int biz = -1;
        String[] paths = null;
        try {
            JSONObject map = new JSONObject(params);
            biz = map.optInt("biz", -1);
            JSONArray array = map.optJSONArray("imagePaths");
            if (array != null) {
                paths = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    paths[i] = Uri.parse(array.optString(i)).getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkHelper.logWithXlog(TAG, " biz " + biz + " count " + (paths == null ? 0 : paths.length));
        new PicUploader(getReactApplicationContext(), biz).uploadImages(biz, paths, null,
                new PromiseUploadCallback(this, promise, biz));
    }

    /** Hands the upload's outcome to the JS promise and its progress to the JS events. */
    public static class PromiseUploadCallback implements PicUploader.UploadCallback {
        public final MMCUploadSDKModule module;
        public final Promise promise;
        public final int bizType;

        public PromiseUploadCallback(MMCUploadSDKModule module, Promise promise, int bizType) {
            this.module = module;
            this.promise = promise;
            this.bizType = bizType;
        }

        public void onError(int code) {
            if (promise == null) {
                return;
            }
            JSONObject map = new JSONObject();
            try {
                map.put("code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SdkHelper.logWithXlog(TAG, " onPublishFailure resultStr " + map);
            try {
                promise.resolve(map.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
