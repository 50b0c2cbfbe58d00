package com.dalveren.leego.js.core.engine.base

/*
 * Part of the stand-in for the home page's script engine (a native JavaScript engine, not served):
 * a native function that scripts call by the name it is registered under.
 */
interface ICallback {
    /** The script's arguments; the result goes back to the script. */
    fun call(params: Array<Any?>): Any?
}
