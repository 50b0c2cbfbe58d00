/*
 * On any uncaught exception, turns off the native home page and launch framework flags and records
 * the crash. It then always hands the exception to the handler that was the default when this one
 * was built.
 */
package com.dalveren.app.util

import com.dalveren.alpha.shopeetask.TaskProcessor
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.LaunchConfig
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine

class CrashLoggingExceptionHandler : Thread.UncaughtExceptionHandler {
    val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            if (NativeHomeEngine.enabled) {
                // This apply is Kotlin's scope function; commit() writes synchronously, so the
                // flag is stored before the process may end.
                ShopeeApplication.getSharedPrefs(
                    "native_home_page"
                ).apply {
                    edit().putBoolean(
                        "enable_native_home_page",
                        false
                    ).commit()
                }
            }
            if (TaskProcessor.running) {
                LaunchConfig.getInstance(ShopeeApplication.get()).isNeedStartLaunchFramework = false
            }

            SPLoggerHelper.onCrash(e)
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            defaultHandler?.uncaughtException(t, e)
        }
    }
}
