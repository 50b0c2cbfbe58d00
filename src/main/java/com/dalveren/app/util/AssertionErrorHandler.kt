/*
 * Routes uncaught exceptions: AssertionErrors are logged and shown in a dialog instead of reaching
 * the previous default handler, and any other throwable still goes to that handler.
 */
package com.dalveren.app.util

import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactExceptionHandler.showExceptionDialog
import java.util.concurrent.TimeoutException

public class AssertionErrorHandler : java.lang.Thread.UncaughtExceptionHandler {
    /**
     * Captured when the instance is built, so it must be constructed before it replaces the
     * default handler; when null, non-assertion throwables go nowhere.
     */
    val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    public override fun uncaughtException(t: java.lang.Thread, e: Throwable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (t.getName() == "FinalizerWatchdogDaemon" && e is TimeoutException) {
                return // ignore finalizer watchdog timeouts on older Android versions
            }
        }

        if (e is AssertionError) {
            ShopeeApplication.get().appComponent.crashReporter().log(e, null)
            showExceptionDialog(ShopeeApplication.get().component.getActivityTracker().currentActivity)
            return
        }

        defaultHandler?.uncaughtException(t, e)
    }
}
