/*
 * Web bridge handler for creating a media job. It logs the request and passes the config, together
 * with this module, to MediaJobCreator; the RN module calls the same creator with a promise
 * instead.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeConfig
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2

class CreateJobBridge(activity: Activity) :
    ActivityBridgeModule<SSZMediaBridgeConfig>(
        activity = activity,
        requestType = SSZMediaBridgeConfig::class.java
    ) {

    private val logTag = "MediaSDKBridge"

    override fun getModuleName() = "createMediaSDKJob"

    override fun onBridgeCalled(data: SSZMediaBridgeConfig) {
        FeatureToggle2.logInfo(logTag, "Web invoke createMediaSDKJob : params is $data")
        MediaJobCreator.createMediaSDKJob(data, this)
    }
}
