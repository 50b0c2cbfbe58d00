/*
 * Implements LoggerService by forwarding every call unchanged to a replaceable LoggerDelegate;
 * setDelegate swaps the target, so calls made afterwards reach the new delegate.
 */
package com.dalveren.addon.logger.impl

import com.dalveren.addon.logger.LoggerDelegate
import com.dalveren.addon.logger.LoggerService
import com.dalveren.core.context.BaseContext

/**
 * Kept in a var so setDelegate can replace it after construction while the DelegatingLogger object
 * handed to bridges stays the same.
 */
class DelegatingLogger(private var loggerWrapper: LoggerDelegate) : LoggerService {
    override fun logEvent(context: BaseContext, enableEventLogging: Boolean, loggerCallback: LoggerService.LoggerCallback?) {
        loggerWrapper.logEvent(context, enableEventLogging, loggerCallback)
    }

    override fun logError(context: BaseContext, e: Throwable) {
        loggerWrapper.logError(context, e)
    }

    override fun logMessage(context: BaseContext, message: String, data: Any?) {
        loggerWrapper.logMessage(context, message, data)
    }

    override fun logMessageWithCallback(context: BaseContext, tag: String, data: Any?, callback: LoggerService.LoggerSuccessCallback?) {
        loggerWrapper.logMessageWithCallback(context, tag, data, callback)
    }

    override fun setDelegate(logger: LoggerDelegate) {
        loggerWrapper = logger
    }
}
