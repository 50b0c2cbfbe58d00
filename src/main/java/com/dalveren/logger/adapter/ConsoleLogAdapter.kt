package com.dalveren.logger.adapter

import android.app.Application
import android.util.Log
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.uploader.LogUploader

/**
 * Prints to logcat while the logger is debuggable, from the set level up.
 */
class ConsoleLogAdapter : LoggerAdapter {
    private var level = Log.VERBOSE
    private var debuggable = false

    override fun printLog(
        context: BaseContext, logLevel: Int, classNameAndNamespace: String, message: String,
        userId: Any?, throwable: Throwable?, isAliasRequired: Boolean, vararg params: Any?
    ) {
        if (!debuggable || logLevel < level) return
        val text = if (params.isEmpty()) message else try {
            String.format(message, *params)
        } catch (e: Exception) {
            message
        }
        val line = if (userId != null) "$text $userId" else text
        Log.println(logLevel, "${context.name}/$classNameAndNamespace", if (throwable != null) line + "\n" + Log.getStackTraceString(throwable) else line)
    }

    override fun setLogLevel(level: Int) {
        this.level = level
    }

    override fun initialize(application: Application, config: LoggerConfig) {
        debuggable = config.debuggable
    }

    override fun start(context: BaseContext, registerPeriodicWorker: Boolean, logUploader: LogUploader?) {
    }
}
