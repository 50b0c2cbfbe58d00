package com.dalveren.addon.layoutinspector.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.layoutinspector.LayoutInspectorService
import com.dalveren.addon.layoutinspector.proto.LayoutInspectorRequest
import com.dalveren.addon.layoutinspector.proto.LayoutInspectorResponseCallback
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/** A page asks to capture the screen's layout into a file, and optionally to get it back. */
class LayoutInspectorWebBridge(context: Context, private val service: LayoutInspectorService) :
    BaseBridgeModule<LayoutInspectorRequest, DataResponse<Any>>(
        context, LayoutInspectorRequest::class.java, DataResponse::class.java as Class<DataResponse<Any>>
    ) {

    override fun onBridgeCalled(request: LayoutInspectorRequest?) {
        val fileName = request?.fileName
        if (fileName.isNullOrEmpty()) {
            sendResponse(DataResponse.error("fileName is required"))
            return
        }
        service.captureLayout(fileName, request.shouldReturnLayoutResult == true, LayoutInspectorResponseCallback { sendResponse(it) })
    }

    override fun getModuleName(): String = "captureLayout"
}
