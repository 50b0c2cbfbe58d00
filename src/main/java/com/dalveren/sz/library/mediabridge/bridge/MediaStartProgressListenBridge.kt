/*
 * Turns upload progress listening on: onBridgeCalled sets isListening to true, and handleRequest
 * does nothing.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity

internal class MediaStartProgressListenBridge(mContext: Activity) :
    BaseProcessor<Any>(mContext, Any::class.java) {
    override fun onBridgeCalled(request: Any?) {
        isListening = true
    }

    override fun getModuleName(): String {
        return "mediaStartListeningForUploadProgress"
    }

    override fun handleRequest(request: Any) {
        // no op
    }
}
