package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/**
 * A media bridge of the web page: the call's data is read as requestClass and handed to
 * handleRequest, and the answer is a MediaResponse. Whether the page listens for upload progress
 * is one flag that all media bridges share.
 */
@Suppress("UNCHECKED_CAST")
internal abstract class BaseProcessor<T>(val activity: Activity, requestClass: Class<*>) :
    BaseBridgeModule<T, MediaResponse>(activity, requestClass as Class<T>, MediaResponse::class.java) {

    init {
        // The media SDK's context is the one the bridges' store and uploads use.
        MediaSDKSupportLibrary.initWith(activity)
    }

    abstract fun handleRequest(request: T)

    override fun onBridgeCalled(request: T?) {
        if (request != null) {
            handleRequest(request)
        }
    }

    companion object {
        @Volatile
        var isListening = false
    }
}
