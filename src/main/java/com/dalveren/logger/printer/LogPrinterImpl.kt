/*
 * Dispatches each logging and lifecycle call to every adapter from a provider, in list order. The
 * list is fetched once at construction, so adapters added to the provider later are never seen.
 * Each level method maps to an android.util.Log priority before calling printLog.
 */
package com.dalveren.logger.printer

import android.app.Application
import android.util.Log
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.adapter.LogAdapterProvider
import com.dalveren.logger.adapter.LoggerAdapter
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.uploader.LogUploader

class LogPrinterImpl(logAdapterProvider: LogAdapterProvider) : LogPrinter {

    /**
     * Read only at construction, so a provider that returns a new list on every call still gives
     * this printer one fixed set of adapters.
     */
    private val adapters: List<LoggerAdapter> = logAdapterProvider.adapters()

    override fun start(context: BaseContext, debuggable: Boolean, uploader: LogUploader?) {
        adapters.forEach {
            it.start(context, debuggable, uploader)
        }
    }

    override fun initialize(application: Application, logConfig: LoggerConfig) {
        adapters.forEach {
            it.initialize(application, logConfig)
        }
    }

    /**
     * The level goes to every adapter, but the context is not passed on.
     */
    override fun setLogLevel(context: BaseContext, level: Int) {
        adapters.forEach {
            it.setLogLevel(level)
        }
    }

    override fun verbose(context: BaseContext, tag: String, message: String, obj: Any?, debuggable: Boolean, vararg args: Any?) {
        adapters.forEach {
            // The obj parameter is accepted but not forwarded. Adapters get null for it at every
            // level except debug.
            it.printLog(context, Log.VERBOSE, tag, message, null, null, debuggable, *args)
        }
    }

    override fun error(context: BaseContext, tag: String, message: String, obj: Any?, debuggable: Boolean, vararg args: Any?) {
        adapters.forEach {
            it.printLog(context, Log.ERROR, tag, message, null, null, debuggable, *args)
        }
    }

    override fun debug(context: BaseContext, tag: String, message: String, obj: Any?, debuggable: Boolean, vararg args: Any?) {
        adapters.forEach {
            // Debug is the only level that forwards obj, which is why LoggerImpl.logEvent routes
            // events through here.
            it.printLog(context, Log.DEBUG, tag, message, obj, null, debuggable, *args)
        }
    }

    override fun warn(context: BaseContext, tag: String, message: String, obj: Any?, debuggable: Boolean, vararg args: Any?) {
        adapters.forEach {
            it.printLog(context, Log.WARN, tag, message, null, null, debuggable, *args)
        }
    }

    override fun info(context: BaseContext, tag: String, message: String, obj: Any?, debuggable: Boolean, vararg args: Any?) {
        adapters.forEach {
            it.printLog(context, Log.INFO, tag, message, null, null, debuggable, *args)
        }
    }

}
