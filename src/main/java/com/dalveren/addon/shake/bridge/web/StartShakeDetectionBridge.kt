/*
 * Exposes starting shake detection to web pages as the bridge call "startShakeDetection". A
 * non-null request goes to the ShakeDetector along with a ShakeResultCallback wrapping this
 * bridge, and the detector's boolean result becomes a success or error response. Detection is
 * stopped again when the bridge is destroyed or its view is hidden.
 */
package com.dalveren.addon.shake.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.proto.ShakeRequest
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

class StartShakeDetectionBridge(
    context: Context,
    val provider: ShakeDetector
) : BaseBridgeModule<ShakeRequest, DataResponse<ProtoBase?>?>(
    context, ShakeRequest::class.java, DataResponse::class.java as Class<DataResponse<ProtoBase?>?>
) {
    override fun onBridgeCalled(request: ShakeRequest?) {
        var response: DataResponse<ProtoBase?>? = null
        // A null request skips the detector and sends no response.
        request?.let {
            response = if (provider.startShakeDetection(it, ShakeResultCallback(this))) {
                DataResponse.success()
            } else {
                DataResponse.error()
            }
            sendResponse(response)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        provider.stopShakeDetection()
    }

    /**
     * Hiding the view stops detection just as destroying the bridge does, so it does not keep
     * running while the page is not shown.
     */
    override fun onHideView() {
        super.onHideView()
        provider.stopShakeDetection()
    }

    override fun getModuleName(): String {
        return "startShakeDetection"
    }
}
