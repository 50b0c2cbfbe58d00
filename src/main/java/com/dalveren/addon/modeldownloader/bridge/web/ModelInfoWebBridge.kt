package com.dalveren.addon.modeldownloader.bridge.web

import android.content.Context
import com.dalveren.addon.modeldownloader.ModelDownloaderService
import com.dalveren.addon.modeldownloader.proto.ApiRequest
import com.dalveren.addon.modeldownloader.proto.ApiResponse
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/** A page asks for the app region key its model requests name (in the answer's filepath). */
class ModelInfoWebBridge(context: Context, private val service: ModelDownloaderService) :
    BaseBridgeModule<ApiRequest, ApiResponse>(context, ApiRequest::class.java, ApiResponse::class.java) {

    override fun onBridgeCalled(request: ApiRequest?) {
        sendResponse(service.getModel(context))
    }

    override fun getModuleName(): String = "getModel"
}
