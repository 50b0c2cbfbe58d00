package com.dalveren.intercom

/**
 * A loaded module's entry point: runs one of the module's methods, named by the caller, with the
 * given argument, and hands back its result.
 */
fun interface IntercomCaller<T : Any> {
    fun call(method: String, arg: Any?): T?
}
