package com.dalveren.logger.adapter

import android.app.Application
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.uploader.LogUploader
import com.dalveren.splogger.Splogger
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.formatter.LogFormatter2
import com.dalveren.splogger.handler.LogToFileHandler
import java.io.File
import com.dalveren.splogger.data.LoggerConfig as FileLoggerConfig

/**
 * Writes logged events (the object each call carries) to encrypted files through the splogger
 * file handler, and uploads them with the configured uploader.
 */
class FileLogAdapter : LoggerAdapter {
    private var handler: LogToFileHandler? = null

    override fun printLog(
        context: BaseContext, logLevel: Int, classNameAndNamespace: String, message: String,
        userId: Any?, throwable: Throwable?, isAliasRequired: Boolean, vararg params: Any?
    ) {
        val handler = handler ?: return
        if (!Splogger.enabled || userId == null) return
        val listener = params.firstOrNull()?.let { SuccessListenerAdapter(it) }
        handler.write(Log(userId, classNameAndNamespace, System.currentTimeMillis(), Thread.currentThread().name, listener))
    }

    override fun setLogLevel(level: Int) {
    }

    override fun initialize(application: Application, config: LoggerConfig) {
        val builder = FileLoggerConfig.LoggerConfigBuilder(application)
        val formatters = HashMap<String, LogFormatter2>()
        config.formatters.forEach { (tag, format) -> formatters[tag] = LogFormatter2 { format(it) } }
        val fileConfig = FileLoggerConfig(
            builder.pref,
            File(application.filesDir, config.name),
            config.sizeLimit,
            builder.cleanupInterval,
            config.uploadTimeout.second.toMillis(config.uploadTimeout.first),
            config.appName,
            config.retryInterval.second.toMillis(config.retryInterval.first),
            formatters,
            builder.flushInterval,
            builder.batchSize,
            config.uploader,
            config.maxFileCount,
            config.cacheSize,
            lazy { config.sessionIdProvider() },
            config.writeTimeout.second.toMillis(config.writeTimeout.first),
            config.name,
        )
        handler = LogToFileHandler(fileConfig).also { Splogger.logHandler = it }
        Splogger.enabled = config.enableUpload
        Splogger.consoleEnabled = config.debuggable
    }

    override fun start(context: BaseContext, registerPeriodicWorker: Boolean, logUploader: LogUploader?) {
        val handler = handler ?: return
        handler.clear()
        if (registerPeriodicWorker) {
            handler.upload(true, object : Splogger.ResultCallback {
                override fun onStart() {}
                override fun onSuccess() {}
                override fun onFailed(error: String) {}
            })
        }
    }
}
