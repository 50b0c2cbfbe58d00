/*
 * React Native module exposing the media SDK to JavaScript through methods that take JSON strings.
 * Each method parses its argument with JsonUtils, then hands a job id or config to SSZMediaManager
 * or MediaJobCreator. Answers go back as JSON of SSZMediaBridgeResponse, either by resolving the
 * promise or, for observer registration, as a MediaSDKCompressEvent on the device event emitter.
 * Failures resolve the promise rather than reject it, so JS callers must check the code field.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dalveren.navigator.JsonHolder
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeConfig
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils

@ReactModule(name = SSZMediaSDKRNModule.NAME)
class SSZMediaSDKRNModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private val logTag = "MediaSDKBridge"

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun openMediaSDK(params: String?, promise: Promise?) {
        FeatureToggle2.logInfo(logTag, "RN invoke openMediaSDK : params is $params")

        // Without a current activity the call opens nothing and resolves the promise with a
        // failure.
        if (currentActivity != null) {
            // A null parse result is treated like a missing jobId and takes the failure branch
            // below.
            val jobIdRequest = JsonUtils.fromJson(params, SSZMediaBridgeJobIdRequest::class.java)

            val jobId = jobIdRequest?.jobId
            // currentActivity is a property getter read again here; the !! relies on it being
            // unchanged since the check above.
            val activity: Activity = currentActivity!!
            if (jobId != null) {
                // The job is opened against the activity captured above.
                SSZMediaManager.instance.openMediaWithJobId(activity, jobId)
            } else {
                promise?.resolve(
                    JsonHolder.gson.toJson(
                        SSZMediaBridgeResponse.failure(
                            "openMediaSDK failed, because the jobId is null"
                        )
                    )
                )
                FeatureToggle2.logError(
                    logTag,
                    "openMediaSDK failed, because the jobId is null"
                )
            }
        } else {
            promise?.resolve(
                JsonHolder.gson.toJson(
                    SSZMediaBridgeResponse.failure(
                        "openMediaSDK failed, because there is no current activity"
                    )
                )
            )
        }
    }

    @ReactMethod
    fun createMediaSDKJob(data: String?, promise: Promise?) {
        FeatureToggle2.logInfo(logTag, "RN invoke createMediaSDKJob : params is $data")

        // Like openMediaSDK, creation needs a current activity, though the activity itself is not
        // passed on to the creator.
        if (currentActivity != null) {
            val jobConfig = JsonUtils.fromJson(data, SSZMediaBridgeConfig::class.java)
            // The parsed config may be null and goes to MediaJobCreator as is, together with the
            // promise; this method does not resolve the promise on this path.
            MediaJobCreator.createMediaSDKJob(jobConfig, promise = promise)
        } else {
            promise?.resolve(
                JsonHolder.gson.toJson(
                    SSZMediaBridgeResponse.failure(
                        "createMediaSDKJob failed, because there is no current activity"
                    )
                )
            )
        }
    }

    /**
     * There is no promise here: a failure arrives as a MediaSDKCompressEvent on the device event
     * emitter. Unlike openMediaSDK and createMediaSDKJob, no current activity is needed.
     */
    @ReactMethod
    fun addMediaSDKObserver(data: String?) {
        FeatureToggle2.logInfo(logTag, "RN invoke addMediaSDKObserver : params is $data")

        val jobIdRequest = JsonUtils.fromJson(data, SSZMediaBridgeJobIdRequest::class.java)

        val jobId = jobIdRequest?.jobId
        val compressAfterClose = jobIdRequest?.compressAfterClose
        val context: ReactApplicationContext? = reactContext

        if (jobId != null) {
            FeatureToggle2.logInfo(logTag, "AddObserver: $jobId")
            // The callback is given the React context and no bridge module, the mirror of the web
            // AddObserverBridge.
            SSZMediaManager.instance.registerObserver(jobId, ReactMediaCallback(null, context))
        } else {
            val response = SSZMediaBridgeResponse.failure(
                "addMediaSDKObserver failed, because the jobJd is null"
            )

            // The event name matches the one the web bridge emits for the same failure, so both
            // front ends listen on one name.
            context?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("MediaSDKCompressEvent", JsonHolder.gson.toJson(response))
            FeatureToggle2.logError(
                logTag,
                "addMediaSDKObserver failed, because the jobJd is null"
            )
        }
    }

    /**
     * Removal resolves the promise in both branches: code 0 with null data on success, or code -2
     * when the id is missing.
     */
    @ReactMethod
    fun removeMediaSDKObserver(data: String?, promise: Promise?) {
        FeatureToggle2.logInfo(logTag, "RN invoke removeMediaSDKObserver : params is $data")

        val jobIdRequest = JsonUtils.fromJson(data, SSZMediaBridgeJobIdRequest::class.java)

        val jobId = jobIdRequest?.jobId

        if (jobId != null) {
            SSZMediaManager.instance.unregisterObserver(jobId)
            val response = SSZMediaBridgeResponse.success(null)
            FeatureToggle2.logInfo(logTag, "removeMediaSDKObserver")

            promise?.resolve(
                JsonHolder.gson.toJson(response)
            )
        } else {
            val response = SSZMediaBridgeResponse.failure(
                "removeMediaSDKObserver failed, because the jobJd is null"
            )

            FeatureToggle2.logError(
                logTag,
                "removeMediaSDKObserver: " +
                    "removeMediaSDKObserver failed, because the jobJd is null"
            )
            promise?.resolve(
                JsonHolder.gson.toJson(response)
            )
        }
    }

    companion object {
        const val NAME = "SSZMediaSDKRNModule"
    }
}
