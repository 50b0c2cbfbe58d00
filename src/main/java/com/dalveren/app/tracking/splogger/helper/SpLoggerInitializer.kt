/*
 * Sets up the file-based logger. The object's init block runs on first access: it installs a
 * LoggerFactoryImpl only if LoggerManager has no factory yet, then sets the log level. initLogger
 * returns at once unless the APT log setting is on. Otherwise it points the logger handler's
 * provider at AppLogSink, builds a LoggerConfig from the APT log settings, initializes the logger
 * and logs the config. SecretKeyProvider and AnfFormatter go into that config as the key provider
 * and as the formatter for the "ANF" tag.
 */
package com.dalveren.app.tracking.splogger.helper

import android.util.Log
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.AppManager2
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.tracking.splogger.entity.ANFData
import com.dalveren.app.util.logs.AppLogSink
import com.dalveren.app.web.WebRegister
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.factory.LoggerFactoryImpl
import com.dalveren.logger.manager.LoggerManager
import java.util.concurrent.TimeUnit

/**
 * This object is to initialize the logger for the Sp Logger.
 * It sets the logger factory and initializes the logger with necessary configurations.
 */
object SpLoggerInitializer {
    /**
     * Computed on the first read of value and then cached, so the setting is read once per
     * process. A false result turns initLogger into a no-op for the rest of the process.
     */
    val aptLogEnabled: Lazy<Boolean> = lazy(AptLogEnabledCheck)

    private object AptLogEnabledCheck : () -> Boolean {
        override operator fun invoke(): Boolean {
            // Any null in the safe-call chain gives null, and null == true is false, so a missing
            // application, component or config counts as disabled.
            return ShopeeApplication.get()?.component?.settingConfigStore()?.aptLogConfig?.isEnabled == true
        }
    }

    init {
        // if the factory is null, it sets the factory
        val factory = LoggerFactoryImpl()
        // A factory installed earlier is kept. The new instance is only used when none exists.
        if (LoggerManager.factory == null) {
            LoggerManager.factory = factory
        }
        // sets the log level
        LoggerManager.getLogger()
            .setLogLevel(ShopeeApplication.get().shopeeContext, 3)
    }

    fun initLogger(application: ShopeeApplication) {
        // Returning here means no sink delegate is set and the logger is never initialized.
        if (!aptLogEnabled.value) return
        application.component.loggerHandler().provider.setDelegate(AppLogSink)
        val configStore = ShopeeApplication.get().component.settingConfigStore()
        val aptLogConfig = configStore.aptLogConfig
        // Sizes go from KB to bytes, so 512 becomes 524288. The thresholds are read as minutes.
        // The last argument is always true here because of the early return.
        LoggerManager.getLogger().initialize(
            application,
            LoggerConfig(
                "sp_logs",
                // The config is in kb, multiplying 1024 to convert to byte data type.
                aptLogConfig.fileSplitSizeThreshold * 1024L,
                Pair(aptLogConfig.fileSplitTimeThreshold, TimeUnit.MINUTES),
                Pair(aptLogConfig.fileCleanTimeThreshold, TimeUnit.MINUTES),
                // formatters by tag
                hashMapOf<String, (Any?) -> String>("ANF" to AnfFormatter),
                DialogUtils.appVersion,
                Pair(aptLogConfig.fileUploadCoolDownTime, TimeUnit.MINUTES),
                LogFileUploader(),
                aptLogConfig.maxSizeForSingleEvent * 1024L,
                /**
                 * The config is in kb, multiplying 1024 to convert to byte data type.
                 */
                (1024L * aptLogConfig.totalLogSizeThreshold),
                SecretKeyProvider(application),
                false,
                aptLogEnabled.value
            )
        )
        application.component.loggerHandler().provider.logMessage(
            ShopeeApplication.get().shopeeContext,
            "Init Logger",
            aptLogConfig
        )
    }

    /**
     * Each invoke builds a new AppManager2 on the context and returns its generateKey(16) result.
     */
    class SecretKeyProvider(private val context: ShopeeApplication) : () -> String {
        override fun invoke(): String {
            return AppManager2(context).generateKey(16)
        }
    }

    object AnfFormatter : (Any?) -> String {
        override fun invoke(data: Any?): String {
            // A Throwable is wrapped in ANFData holding its stack trace string before
            // serialization. Other values, null included, go straight to the shared Gson.
            return if (data is Throwable) {
                val crash = ANFData(Log.getStackTraceString(data))
                WebRegister.GSON.toJson(crash)
            } else {
                WebRegister.GSON.toJson(data)
            }
        }
    }
}
