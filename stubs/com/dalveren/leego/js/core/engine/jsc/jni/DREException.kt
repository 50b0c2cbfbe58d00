package com.dalveren.leego.js.core.engine.jsc.jni

import com.dalveren.leego.js.core.engine.jsc.JSCContext
import com.dalveren.leego.js.core.exception.ExceptionCallback
import java.util.concurrent.ConcurrentHashMap

/*
 * Stand-in for the script engine's native error reporting (not served): it keeps each context's
 * exception callback, which the engine tells of the errors its scripts raise.
 */
object DREException {

    private val callbacks = ConcurrentHashMap<Long, ExceptionCallback>()

    @JvmStatic
    fun init() {
    }

    @JvmStatic
    fun addJSContextExceptionCallback(context: JSCContext, callback: ExceptionCallback) {
        callbacks[context.identify] = callback
    }
}
