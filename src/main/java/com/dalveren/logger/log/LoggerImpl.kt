/*
 * Fronts the AppLogger interface by forwarding every call to one lazily built LogPrinter. That
 * printer fans each call out to a console adapter and a file adapter. The lifecycle calls, start
 * and initialize, and the logging calls all reach the same cached printer. So the adapters set up
 * by start and initialize are the same ones that later receive messages.
 */
package com.dalveren.logger.log

import android.app.Application
import com.dalveren.core.context.BaseContext
import com.dalveren.logger.adapter.ConsoleLogAdapter
import com.dalveren.logger.adapter.FileLogAdapter
import com.dalveren.logger.adapter.LogAdapterProvider
import com.dalveren.logger.adapter.LoggerAdapter
import com.dalveren.logger.config.LoggerConfig
import com.dalveren.logger.printer.LogPrinter
import com.dalveren.logger.printer.LogPrinterImpl
import com.dalveren.logger.uploader.LogUploader

internal class LoggerImpl : AppLogger {

    /**
     * Stays null until the first getPrinter call, then holds the printer for every later call.
     */
    private var printer: LogPrinter? = null

    override fun start(context: BaseContext, debuggable: Boolean, uploader: LogUploader?) {
        getPrinter().start(context, debuggable, uploader)
    }

    override fun initialize(application: Application, logConfig: LoggerConfig) {
        getPrinter().initialize(application, logConfig)
    }

    override fun setLogLevel(context: BaseContext, level: Int) {
        getPrinter().setLogLevel(context, level)
    }

    override fun debug(context: BaseContext, tag: String, message: String, vararg args: Any?) {
        // Plain messages carry no object, so obj is null and debuggable is false whatever the
        // logger was started with.
        getPrinter().debug(context, tag, message, null, false, *args)
    }

    override fun verbose(context: BaseContext, tag: String, message: String, vararg args: Any?) {
        getPrinter().verbose(context, tag, message, null, false, *args)
    }

    override fun error(context: BaseContext, tag: String, message: String, vararg args: Any?) {
        getPrinter().error(context, tag, message, null, false, *args)
    }

    override fun warn(context: BaseContext, tag: String, message: String, vararg args: Any?) {
        getPrinter().warn(context, tag, message, null, false, *args)
    }

    override fun info(context: BaseContext, tag: String, message: String, vararg args: Any?) {
        getPrinter().info(context, tag, message, null, false, *args)
    }

    /**
     * An event has no text message. It goes out at debug level with an empty message, and the
     * payload object and debuggable flag travel in their own slots.
     */
    override fun logEvent(context: BaseContext, tag: String, obj: Any?, debuggable: Boolean, vararg args: Any?) {
        getPrinter().debug(context, tag, "", obj, debuggable, *args)
    }

    // Creates the printer on first use.
    fun getPrinter(): LogPrinter {
        // The check and the store are not under a lock. This shows only that the value is reused
        // once it has been stored.
        return printer ?: LogPrinterImpl(object : LogAdapterProvider {
            override fun adapters(): List<LoggerAdapter> {
                return listOf(
                    ConsoleLogAdapter(),
                    FileLogAdapter(),
                )
            }
        }).apply {
            // The printer is cached here, so the adapter list built by the provider is created
            // only once.
            printer = this
        }
    }

}
