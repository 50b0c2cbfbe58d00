/*
 * Forwards each ZenbedexResult from the provider to the web bridge, which sends it back as the
 * response.
 */
package com.dalveren.addon.zenbedex.bridge.web

import com.dalveren.addon.zenbedex.proto.ZenbedexCallback
import com.dalveren.addon.zenbedex.proto.ZenbedexResult

class WebResultCallback(
    private val bridge: ZenbedexWebBridge
) : ZenbedexCallback {

    override fun onResult(zenbedexResult: ZenbedexResult) {
        bridge.sendResponse(zenbedexResult)
    }
}
