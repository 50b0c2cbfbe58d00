/*
 * Turns media SDK callbacks into events for a React Native layer. Two of the callbacks,
 * compression done and first frame ready, each build a JsonObject tagged with a mediaCallbackType.
 * Each wraps that object in a success response and pushes it down two routes under the event name
 * MediaSDKCompressEvent: to the ActivityBridgeModule listener as an object, and to the JS device
 * event emitter as a Gson string. The other four callbacks have empty bodies. Either route is
 * skipped when its target is null.
 */
package com.dalveren.sz.mediasdk.bridge.internal;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonObject;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaComposeModel;
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class ReactMediaCallback implements SSZMediaCallBack {

    /**
     * Receives each response object directly; when null, only the emitter route runs.
     */
    public final ActivityBridgeModule listener;

    /**
     * Source of the JS device event emitter; when null, only the listener route runs.
     */
    public final ReactApplicationContext reactContext;

    public ReactMediaCallback(
        ActivityBridgeModule listener,
        ReactApplicationContext reactContext
    ) {
        this.listener = listener;
        this.reactContext = reactContext;
    }

    @Override
    public void mediaDidCompleteCompress(String s, SSZMediaResultFile sszMediaResultFile, int i) {
        // Type 2 marks a finished compression. When the result file is null, Gson stores JsonNull
        // for sourceIndex, compressedUri, isVideo and videoDuration rather than leaving the keys
        // out.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mediaCallbackType", 2);
        jsonObject.addProperty("jobId", s);
        jsonObject.addProperty("sourceIndex", sszMediaResultFile == null ? null : Integer.valueOf(sszMediaResultFile.sourceIndex));
        jsonObject.addProperty("compressedUri", sszMediaResultFile == null ? null : sszMediaResultFile.compressedUri);
        jsonObject.addProperty("isVideo", sszMediaResultFile == null ? null : Boolean.valueOf(sszMediaResultFile.isVideo));
        jsonObject.addProperty("videoDuration", sszMediaResultFile == null ? null : Long.valueOf(sszMediaResultFile.videoDuration));
        FeatureToggle2.logInfo("MediaSDKBridge", "mediaDidCompleteCompress: " + jsonObject);
        SSZMediaBridgeResponse response = SSZMediaBridgeResponse.Companion.success(jsonObject);
        if (listener != null) {
            listener.sendEvent("MediaSDKCompressEvent", response);
        }
        if (reactContext != null) {
            // The emitter is looked up again on every call rather than cached; a null result skips
            // the emit.
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (emitter != null) {
                emitter.emit("MediaSDKCompressEvent", JsonHolder.gson.toJson(response));
            }
        }
    }

    @Override
    public void mediaDidCompressFirstFrame(String s, int i, boolean b, String s1, long l) {
        JsonObject jsonObject = new JsonObject();
        // Type 1 marks the first-frame cover; only jobId, sourceIndex and coverPath are sent.
        jsonObject.addProperty("mediaCallbackType", 1);
        jsonObject.addProperty("jobId", s);
        jsonObject.addProperty("sourceIndex", i);
        jsonObject.addProperty("coverPath", s1);
        FeatureToggle2.logInfo("MediaSDKBridge", "mediaDidCompressFirstFrame: " + jsonObject);
        SSZMediaBridgeResponse response = SSZMediaBridgeResponse.Companion.success(jsonObject);
        if (listener != null) {
            listener.sendEvent("MediaSDKCompressEvent", response);
        }
        if (reactContext != null) {
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            if (emitter != null) {
                emitter.emit("MediaSDKCompressEvent", JsonHolder.gson.toJson(response));
            }
        }
    }

    /**
     * Upload progress reaches neither route.
     */
    @Override
    public void mediaDidReceiveUploadProcess(String s, String s1, float v) {

    }

    @Override
    public void mediaDidReceiveEvent(String s, String s1, Object o) {

    }

    /**
     * Page completion and upload completion below are likewise not forwarded.
     */
    @Override
    public void mediaDidCompleteFromPage(String s, SSZMediaResult sszMediaResult) {

    }

    @Override
    public void mediaDidCompleteUpload(String s, SSZMediaComposeModel sszMediaComposeModel) {

    }
}
