/*
 * Exposes stopping shake detection to web pages as the bridge call "stopShakeDetection". The
 * detector's boolean result is reported as a success or error response.
 */
package com.dalveren.addon.shake.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.proto.ShakeRequest
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

class StopShakeDetectionBridge(
    context: Context,
    val provider: ShakeDetector
) : BaseBridgeModule<ShakeRequest, DataResponse<ProtoBase?>?>(
    context, ShakeRequest::class.java, DataResponse::class.java as Class<DataResponse<ProtoBase?>?>
) {
    override fun onBridgeCalled(request: ShakeRequest?) {
        // The request's fields are never read; it only gates the call, so a null request neither
        // stops detection nor gets a response.
        request?.let {
            if (provider.stopShakeDetection()) {
                sendResponse(DataResponse.success<ProtoBase?>())
            } else {
                sendResponse(DataResponse.error())
            }
        }
    }

    override fun getModuleName(): String {
        return "stopShakeDetection"
    }
}
