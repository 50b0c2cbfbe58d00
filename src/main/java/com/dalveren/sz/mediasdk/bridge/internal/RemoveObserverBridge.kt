/*
 * Handles the removeMediaSDKObserver bridge call by unregistering the observer for a job id and
 * answering through sendResponse. A request with a jobId gets a success response with null data
 * after unregistering. A request without one gets a failure response and an error log.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2 as Logger

/**
 * [RemoveObserverBridge] called when JS side that uses
 * react interface "removeMediaSDKObserver" to release native callback
 */
class RemoveObserverBridge(activity: Activity) : ActivityBridgeModule<SSZMediaBridgeJobIdRequest>(activity, SSZMediaBridgeJobIdRequest::class.java) {
    override fun getModuleName(): String {
        return "removeMediaSDKObserver"
    }

    override fun onBridgeCalled(params: SSZMediaBridgeJobIdRequest?) {
        val request = params as SSZMediaBridgeJobIdRequest
        Logger.i("MediaSDKBridge", "Web invoke removeMediaSDKObserver : params is $request")
        // unregisterObserver is called before the success response is sent, so the JS side hears
        // back only after that call returns.
        request.jobId?.let {
            SSZMediaManager.instance.unregisterObserver(it)
            val response = SSZMediaBridgeResponse.success(null)
            Logger.i("MediaSDKBridge", "removeMediaSDKObserver")
            sendResponse(response)
        } ?: run {
            val response = SSZMediaBridgeResponse.failure("removeMediaSDKObserver failed, because the jobJd is null")
            Logger.e("MediaSDKBridge", "removeMediaSDKObserver: removeMediaSDKObserver failed, because the jobJd is null")
            sendResponse(response)
        }
    }
}
