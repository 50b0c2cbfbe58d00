/*
 * Exposes getValue to JavaScript. Each call wraps the promise in a PromiseResolver and hands a
 * GetValueTask to BackgroundExecutor, so the parsing runs off the calling thread and the task, not
 * this module, settles the promise.
 */
package com.dalveren.app.react.modules.app.luna

import com.dalveren.app.util.luna.LunaResponse
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = LunaRnModule.NAME)
class LunaRnModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getValue(key: String?, promise: Promise?) {
        val resolver = PromiseResolver<DataResponse<LunaResponse>>(promise)
        // A delay of 0L queues the task to run as soon as the executor can take it.
        org.androidannotations.api.BackgroundExecutor.execute(GetValueTask(key, resolver), 0L)
    }

    companion object {
        /**
         * JavaScript looks the module up by this exact string, so renaming it breaks existing
         * callers.
         */
        const val NAME = "GALunaManager"
    }
}
