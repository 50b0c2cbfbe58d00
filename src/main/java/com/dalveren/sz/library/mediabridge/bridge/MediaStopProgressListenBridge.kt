/*
 * Turns upload progress listening off: onBridgeCalled sets isListening to false, and handleRequest
 * does nothing.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity

internal class MediaStopProgressListenBridge(mContext: Activity) :
    BaseProcessor<Any>(mContext, Any::class.java) {
    override fun onBridgeCalled(request: Any?) {
        isListening = false
    }

    override fun getModuleName(): String {
        return "mediaStopListeningForUploadProgress"
    }

    override fun handleRequest(request: Any) {
        // no op
    }
}
