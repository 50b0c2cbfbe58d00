package com.dalveren.app.react.modules.app.bundle

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.app.react.protocol.BundleLoadRequest
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.GsonUtil
import com.dalveren.react.sdk.util.TaskExecutor

/** Loads the bundles a page asks for; the answer comes when they are in or after 15 seconds. */
class BundleManagerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GABundleManager"

    @ReactMethod
    fun load(params: String, promise: Promise) {
        val request = GsonUtil.GSON.fromJson(params, BundleLoadRequest::class.java)
        val bundles = request.bundles ?: emptyList()
        // The task waits for the load, so it runs off the bridge's thread.
        TaskExecutor.execute(BundleLoadTimeoutTask(this, bundles, PromiseResolver<Any>(promise), request))
    }
}
