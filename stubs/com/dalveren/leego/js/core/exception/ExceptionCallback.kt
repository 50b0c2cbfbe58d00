package com.dalveren.leego.js.core.exception

/*
 * Part of the stand-in for the home page's script engine (a native JavaScript engine, not served):
 * told of an error that a script context raised.
 */
interface ExceptionCallback {
    fun onException(exception: Exception)
}
