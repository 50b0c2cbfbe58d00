/*
 * A bridge module registered under the name openMediaSDK opens the media SDK for a job id sent
 * from the web side, using the host activity of the base module. On success it sends no response
 * of its own. Only a missing jobId produces a failure response and an error log.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2 as Logger

class OpenMediaBridge(activity: Activity) : ActivityBridgeModule<SSZMediaBridgeJobIdRequest>(activity, SSZMediaBridgeJobIdRequest::class.java) {

    override fun getModuleName(): String {
        return "openMediaSDK"
    }

    override fun onBridgeCalled(params: SSZMediaBridgeJobIdRequest?) {
        val request = params as SSZMediaBridgeJobIdRequest
        Logger.i("MediaSDKBridge", "Web invoke openMediaSDK : params is $request")
        // The let branch runs only for a non-null jobId; the run branch after the elvis operator
        // handles null.
        request.jobId?.let {
            SSZMediaManager.instance.openMediaWithJobId(hostActivity, it)
        } ?: run {
            val response = SSZMediaBridgeResponse.failure("openMediaSDK failed, because the jobId is null")
            sendResponse(response)

            Logger.e("MediaSDKBridge", "openMediaSDK failed, because the jobId is null")
        }
    }
}
