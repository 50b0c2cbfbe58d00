/*
 * Answers web bridge calls named getNetworkInfo by asking the provider for network details and
 * sending whatever result the provider reports back to the caller.
 */
package com.dalveren.addon.networkinfo.bridge.web

import android.content.Context
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.networkinfo.NetworkInfoProvider
import com.dalveren.addon.networkinfo.proto.NetworkInfoResponse
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

class NetworkInfoBridge(
    context: Context,
    private val provider: NetworkInfoProvider
) : BaseBridgeModule<Void, ProtoBase>(context, Void::class.java, ProtoBase::class.java) {

    override fun onBridgeCalled(data: Void?) {
        try {
            provider.fetchNetworkInfo(context, NetworkInfoResponder(this))
        } catch (e: Exception) {
            // Only an exception thrown during the fetch call itself lands here, and the reply
            // carries error code 1 and the exception text.
            sendResponse(NetworkInfoResponse(1, e.toString()))
        }
    }

    override fun getModuleName() = "getNetworkInfo"
}
