/*
 * Lazy initializer creating a main-looper Handler for MemoryUsageTask's delayed and posted
 * callbacks.
 */
package com.dalveren.luban.module.memory.business

import android.os.Handler
import android.os.Looper

internal object MainHandlerInitializer : () -> Handler {
    override operator fun invoke(): Handler = Handler(Looper.getMainLooper())
}
