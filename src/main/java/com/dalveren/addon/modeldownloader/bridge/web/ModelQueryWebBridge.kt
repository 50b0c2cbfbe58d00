package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ApiRequest
import com.dalveren.addon.modeldownloader.proto.ApiResponse
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/** A page asks for one model type of a product line to be downloaded (after the config JSON has loaded, if it hasn't). */
class ModelQueryWebBridge(context: Context, private val service: ModelDownloaderService) :
    BaseBridgeModule<ApiRequest, ApiResponse>(context, ApiRequest::class.java, ApiResponse::class.java) {

    override fun onBridgeCalled(request: ApiRequest?) {
        sendResponse(service.queryModel(context, request ?: ApiRequest()))
    }

    override fun getModuleName(): String = "queryModel"
}
