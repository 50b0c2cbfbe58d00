/*
 * Wraps a LoggerService and delegates every member to it except logMessageWithCallback. That
 * method first logs the tag and data, then emits them through RnBridgeMgr, and only then passes
 * the same arguments and callback to the wrapped logger.
 */
package com.dalveren.app.apm.rn_logger

import com.dalveren.addon.logger.LoggerService
import com.dalveren.core.context.BaseContext
import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.rn_bridge.RnBridgeMgr

class RnAddonLogger(val originLoggerProvider: LoggerService) : LoggerService by originLoggerProvider {
    override fun logMessageWithCallback(
        context: BaseContext,
        tag: String,
        data: Any?,
        callback: LoggerService.LoggerSuccessCallback?
    ) {
        Logger2.logInfo(
            "LuBanMgr_RnAddonMgr",
            "receive RnAddonInfo tag: $tag, data = $data"
        )
        RnBridgeMgr.emit(tag, data)
        originLoggerProvider.logMessageWithCallback(context, tag, data, callback)
    }
}
