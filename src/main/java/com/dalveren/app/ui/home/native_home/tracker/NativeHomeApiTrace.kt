package com.dalveren.app.ui.home.native_home.tracker

/**
 * The times (in ms) at which one home API request passed its stages: the request built, the
 * response mapped and handed on. Each stage logs its time since the one before under [logPrefix].
 */
class NativeHomeApiTrace(val apiName: String) {

    val logPrefix = "[$apiName]"

    var disposableStartMs = 0L

    var disposableEndMs = 0L

    var mapStartMs = 0L

    var mapEndMs = 0L
}
