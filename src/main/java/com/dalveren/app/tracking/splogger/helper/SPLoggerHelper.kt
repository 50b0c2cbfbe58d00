package com.dalveren.app.tracking.splogger.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.logger.factory.LoggerFactoryImpl
import com.dalveren.logger.log.AppLogger
import com.dalveren.logger.manager.LoggerManager
import com.dalveren.splogger.Splogger

/**
 * The SP logger's plain path, taken at start when the APT log toggle is off (SpLoggerInitializer
 * takes the other): the logger gets its factory and log level, and from then on the web pages'
 * load errors are logged through it.
 */
class SPLoggerHelper {

    @Volatile
    private var initialized = false

    fun isEnabled(): Boolean = initialized

    /** Logs a page's load error; nothing is logged before init. */
    fun logWebError(url: String?, code: Int, description: String?) {
        if (!initialized) return
        LoggerManager.getLogger().error(
            ShopeeApplication.get().shopeeContext, "WEB", "Load error %d at %s: %s", code, url, description
        )
    }

    /** Logs one record under [tag] (formatted by the tag's formatter); nothing before init. */
    fun log(tag: String, data: Any?) {
        if (!initialized) return
        LoggerManager.getLogger().logEvent(ShopeeApplication.get().shopeeContext, tag, data, false)
    }

    /**
     * Uploads the log files now; [allowReject] lets the file logger turn the upload down. Without
     * a file logger nothing is uploaded and [failure] is told.
     */
    fun report(allowReject: Boolean, success: () -> Unit, failure: (String) -> Unit) {
        uploadLogs(allowReject, success, failure)
    }

    /** As [report], for callers that need not hear how the upload went. */
    fun uploadLogs(allowReject: Boolean, success: (() -> Unit)?, failure: ((String) -> Unit)?) {
        val handler = Splogger.logHandler
        if (handler == null) {
            failure?.invoke("no file logger")
            return
        }
        handler.upload(allowReject, object : Splogger.ResultCallback {
            override fun onStart() {}

            override fun onSuccess() {
                success?.invoke()
            }

            override fun onFailed(error: String) {
                failure?.invoke(error)
            }
        })
    }

    companion object {
        @JvmField
        val instance = SPLoggerHelper()

        /** The logger that device-change ("BCI") records go to; null before init. */
        @JvmStatic
        val bciLogger: AppLogger?
            get() = if (instance.initialized) LoggerManager.getLogger() else null

        /** Logs an uncaught exception with its stack trace; nothing is logged before init. */
        @JvmStatic
        fun onCrash(e: Throwable) {
            if (!instance.initialized) return
            LoggerManager.getLogger().error(
                ShopeeApplication.get().shopeeContext, "CRASH", "%s", android.util.Log.getStackTraceString(e)
            )
        }

        /** A logger factory set elsewhere is kept. */
        @JvmStatic
        fun init(application: ShopeeApplication) {
            if (LoggerManager.factory == null) {
                LoggerManager.factory = LoggerFactoryImpl()
            }
            LoggerManager.getLogger().setLogLevel(application.shopeeContext, 3)
            instance.initialized = true
        }
    }
}

/** The name the app's HTTP client setup gives the helper. */
typealias SpLoggerHelper = SPLoggerHelper
