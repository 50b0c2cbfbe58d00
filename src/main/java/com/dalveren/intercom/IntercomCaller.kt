package com.dalveren.intercom

/**
 * Builds the module instance that a name stands for, when it is first asked for.
 */
fun interface IntercomCaller<T : Any> {
    fun create(): T
}
