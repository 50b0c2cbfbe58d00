/*
 * Lets web pages call getZenbedexBlackbox with no request body. The bridge asks the provider using
 * its own context, and WebResultCallback returns the result through sendResponse.
 */
package com.dalveren.addon.zenbedex.bridge.web

import android.content.Context
import com.dalveren.addon.zenbedex.ZenbedexProvider
import com.dalveren.addon.zenbedex.proto.ZenbedexResult
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

class ZenbedexWebBridge(context: Context, private val provider: ZenbedexProvider) :
    BaseBridgeModule<Void, ZenbedexResult>(context, Void::class.java, ZenbedexResult::class.java) {

    override fun onBridgeCalled(request: Void?) {
        provider.collectBlackbox(context, WebResultCallback(this))
    }

    override fun getModuleName(): String {
        return "getZenbedexBlackbox"
    }
}
