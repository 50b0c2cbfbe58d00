package com.dalveren.addon.screen.bridge.web

import android.app.Activity
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase

/** Gives the brightness back to the system on the UI thread. */
class ResetBrightnessTask(private val bridge: ResetBrightnessBridge) : Runnable {
    override fun run() {
        try {
            bridge.deviceScreenProvider.resetBrightness(bridge.context as Activity)
            bridge.sendResponse(DataResponse.success<ProtoBase>())
        } catch (e: Exception) {
            bridge.sendResponse(DataResponse.error(e.message))
        }
    }
}
