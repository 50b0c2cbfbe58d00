package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ApiRequest
import com.dalveren.addon.modeldownloader.proto.ApiResponse
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/** A page asks for model files to be cleaned: those the config lists, or with removeAll everything it doesn't. */
class ModelUpdateWebBridge(context: Context, private val service: ModelDownloaderService) :
    BaseBridgeModule<ApiRequest, ApiResponse>(context, ApiRequest::class.java, ApiResponse::class.java) {

    override fun onBridgeCalled(request: ApiRequest?) {
        sendResponse(service.updateModel(context, request ?: ApiRequest()))
    }

    override fun getModuleName(): String = "updateModel"
}
