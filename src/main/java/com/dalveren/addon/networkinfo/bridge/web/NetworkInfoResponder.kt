/*
 * Adapts a provider listener to the bridge by passing each result the provider reports straight to
 * the bridge's sendResponse.
 */
package com.dalveren.addon.networkinfo.bridge.web

import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.networkinfo.NetworkInfoProvider

class NetworkInfoResponder(
    private val bridge: NetworkInfoBridge
) : NetworkInfoProvider.NetworkInfoListener {

    override fun onResult(result: ProtoBase) {
        bridge.sendResponse(result)
    }
}
