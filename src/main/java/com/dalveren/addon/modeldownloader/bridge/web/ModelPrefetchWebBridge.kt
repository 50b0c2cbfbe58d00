package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ApiRequest
import com.dalveren.addon.modeldownloader.proto.ApiResponse
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/** A page sets the CDN and timeouts and starts the config load; every other call needs it first. */
class ModelPrefetchWebBridge(context: Context, private val service: ModelDownloaderService) :
    BaseBridgeModule<ApiRequest, ApiResponse>(context, ApiRequest::class.java, ApiResponse::class.java) {

    override fun onBridgeCalled(request: ApiRequest?) {
        sendResponse(service.prefetchModel(context, request ?: ApiRequest()))
    }

    override fun getModuleName(): String = "prefetchModel"
}
