package com.dalveren.app.util.logs

import android.util.Log
import com.dalveren.addon.logger.LoggerDelegate
import com.dalveren.addon.logger.LoggerService
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.manager.LoggerManager

/**
 * Where the logger add-on's calls go once the APT log is on: records and errors are written to
 * the SP file logger under their tag ("APP" for errors), and a log event uploads the files.
 */
object AppLogSink : LoggerDelegate {
    /** Uploads the log files now; unless [immediately], the file logger may turn it down. */
    override fun logEvent(
        baseContext: BaseContext,
        immediately: Boolean,
        callback: LoggerService.LoggerCallback?
    ) {
        SPLoggerHelper.instance.uploadLogs(
            !immediately,
            {
                callback?.onSuccess()
                callback?.onComplete()
            },
            { error ->
                callback?.onFailure(error)
                callback?.onComplete()
            }
        )
    }

    override fun logError(baseContext: BaseContext, error: Throwable) {
        LoggerManager.getLogger().error(baseContext, "APP", Log.getStackTraceString(error))
    }

    override fun logMessage(baseContext: BaseContext, message: String, args: Any?) {
        LoggerManager.getLogger().logEvent(baseContext, message, args, false)
    }

    override fun logMessageWithCallback(
        baseContext: BaseContext,
        message: String,
        args: Any?,
        callback: LoggerService.LoggerSuccessCallback?
    ) {
        logMessage(baseContext, message, args)
        callback?.onSuccess()
    }
}
