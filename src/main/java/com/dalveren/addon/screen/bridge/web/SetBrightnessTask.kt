package com.dalveren.addon.screen.bridge.web

import android.app.Activity
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.screen.proto.BrightnessRequest

/** Sets the brightness on the UI thread; a non-activity page or a bad value answers an error. */
class SetBrightnessTask(private val bridge: SetBrightnessBridge, private val request: BrightnessRequest) : Runnable {
    override fun run() {
        try {
            bridge.deviceScreenProvider.setBrightness(bridge.context as Activity, request)
            bridge.sendResponse(DataResponse.success<ProtoBase>())
        } catch (e: Exception) {
            bridge.sendResponse(DataResponse.error(e.message))
        }
    }
}
