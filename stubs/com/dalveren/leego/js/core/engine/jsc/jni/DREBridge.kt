package com.dalveren.leego.js.core.engine.jsc.jni

/*
 * Stand-in for the script engine's native bridge (not served): it routes the scripts' calls of
 * native functions in the context named identify to its invoke callback. With no engine behind the
 * stand-in context no script runs, so no call arrives.
 */
class DREBridge(val identify: Long, val callback: InvokeCallback) {

    interface InvokeCallback {
        fun onInvoke(instanceID: String?, followValue: Long, method: String?, vararg params: Any?): Any?
    }
}
