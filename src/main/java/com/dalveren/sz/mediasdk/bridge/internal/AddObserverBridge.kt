/*
 * Web bridge handler that starts observing a media job. It reads the job id from the request and
 * registers a ReactMediaCallback for that id with the media manager. When the id is missing, it
 * reports the failure as a MediaSDKCompressEvent rather than as a direct response.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2

class AddObserverBridge(activity: Activity) :
    ActivityBridgeModule<SSZMediaBridgeJobIdRequest>(
        activity = activity,
        requestType = SSZMediaBridgeJobIdRequest::class.java
    ) {

    private val logTag = "MediaSDKBridge"

    override fun getModuleName(): String {
        return "addMediaSDKObserver"
    }

    override fun onBridgeCalled(request: SSZMediaBridgeJobIdRequest) {
        FeatureToggle2.logInfo(logTag, "Web invoke addMediaSDKObserver : params is $request")

        val jobId = request.jobId
        val compressAfterClose = request.compressAfterClose

        if (jobId != null) {
            FeatureToggle2.logInfo(logTag, "AddObserver: $jobId")
            // The callback is given this module and a null React context; the RN module passes the
            // reverse pair.
            SSZMediaManager.instance.registerObserver(jobId, ReactMediaCallback(this, null))
        } else {
            val response = SSZMediaBridgeResponse.failure(
                "addMediaSDKObserver failed, because the jobJd is null"
            )

            // The failure goes out as an event under the same name the RN module uses, not through
            // sendResponse.
            sendEvent("MediaSDKCompressEvent", response)
            FeatureToggle2.logError(
                logTag,
                "addMediaSDKObserver failed, because the jobJd is null"
            )
        }
    }
}
