/*
 * Web-view counterpart of the React logging module: the base bridge hands over a decoded
 * LogRequest, which is logged and answered through sendResponse.
 */
package com.dalveren.addon.logger.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.logger.LoggerService
import com.dalveren.addon.logger.proto.LogRequest
import com.dalveren.core.context.BaseContext
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

class WebLoggerBridge(
    context: Context?,
    private val baseContext: BaseContext,
    private val logger: LoggerService
) : BaseBridgeModule<LogRequest, DataResponse<ProtoBase>>(
    context,
    LogRequest::class.java,
    DataResponse::class.java as Class<DataResponse<ProtoBase>>
) {
    override fun onBridgeCalled(request: LogRequest?) {
        // Same rule as the React side: a missing request or tag yields an error response and
        // nothing reaches the logger; data is forwarded even when null.
        if (request?.tag != null) {
            logger.logMessage(baseContext, request.tag!!, request.data)
            sendResponse(DataResponse.success())
        } else {
            sendResponse(DataResponse.error("Tag is required"))
        }
    }

    override fun getModuleName(): String {
        return "log"
    }
}
