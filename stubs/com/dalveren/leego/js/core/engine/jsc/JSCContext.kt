package com.dalveren.leego.js.core.engine.jsc

import java.util.concurrent.atomic.AtomicLong

/*
 * Stand-in for a script context of the home page's script engine (a native JavaScript engine built
 * for Android, not served and not loadable on this JVM). With no engine behind it a context runs no
 * script: each evaluation gives null, as a script that returns nothing does.
 */
class JSCContext private constructor(val identify: Long) {

    fun evaluateJavaScript(script: String?): Any? = null

    /** A script compiled ahead of time (bytecode), named for the engine's error reports. */
    fun evaluateJavaScriptBinary(binary: ByteArray, scriptName: String?): Any? = null

    companion object {
        private val ids = AtomicLong()

        @JvmStatic
        fun create(): JSCContext = JSCContext(ids.incrementAndGet())
    }
}
