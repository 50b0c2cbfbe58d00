/*
 * Exposes screenshot detection registration to the web bridge as registerScreenshotDetection. On a
 * call it registers the bridge itself as the detector's listener and replies with success, or with
 * error code 1 on failure. After that, each screenshot the detector reports is pushed to the web
 * side as a SCREENSHOT_EVENT message through the emitter.
 */
package com.dalveren.addon.screenshot.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.screenshot.ScreenshotDetector
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeMessage

class RegisterScreenshotDetectionBridge(context: Context,private val screenshotProvider: ScreenshotDetector) : BaseBridgeModule<Unit, DataResponse<ProtoBase>>(context,
    Unit::class.java, DataResponse::class.java as Class<DataResponse<ProtoBase>>),
    ScreenshotListener {

    override fun getModuleName(): String {
        return "registerScreenshotDetection"
    }

    override fun onBridgeCalled(request: Unit) {
        var result = screenshotProvider.register(this)

        if(result){
            sendResponse(DataResponse.success())
        }else{
            sendResponse(DataResponse.errorWithCode(1,"Error occurred while registering for screenshot"))
        }
    }

    /**
     * The detector calls this, not the web side, and the event object goes out unchanged as the
     * message payload.
     */
    override fun onScreenshotEvent(event: ScreenshotEvent) {
        val message : BridgeMessage = BridgeMessage.forEvent("SCREENSHOT_EVENT", event)
        emitter.emit(message)
    }
}
