/*
 * Exposes screenshot detection removal to the web bridge as unregisterScreenshotDetection. It asks
 * the detector to unregister without naming a listener. On success it replies with an empty
 * response; on failure the response carries error code 1 and a message.
 */
package com.dalveren.addon.screenshot.bridge.web

import android.content.Context
import com.dalveren.addon.screenshot.ScreenshotDetector
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.protocol.common.WebDataJsonObjectResponse

class UnregisterScreenshotDetectionBridge(context: Context,private val screenshotProvider: ScreenshotDetector) : BaseBridgeModule<Unit, WebDataJsonObjectResponse>(context, Unit::class.java, WebDataJsonObjectResponse::class.java) {

    override fun getModuleName(): String {
        return "unregisterScreenshotDetection"
    }

    override fun onBridgeCalled(request: Unit) {
        val response = WebDataJsonObjectResponse()
        // No listener is passed here, so the detector itself decides which registration to drop.
        var result = screenshotProvider.unregister()

        if(result){
            sendResponse(response)
        }else{
            response.setError(1)
            response.setErrorMessage("Error occurred while unregistering for screenshot")
            sendResponse(response)
        }

    }
}
