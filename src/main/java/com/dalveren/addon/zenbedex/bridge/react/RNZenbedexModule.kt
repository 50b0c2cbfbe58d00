/*
 * Exposes getBlackbox to JS under the name Zenbedex. It passes the current activity to the
 * provider and lets BlackboxCallback resolve the promise once the result arrives.
 */
package com.dalveren.addon.zenbedex.bridge.react

import android.content.Context
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.zenbedex.ZenbedexProvider
import com.dalveren.addon.zenbedex.proto.ZenbedexResult
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNZenbedexModule.NAME)
class RNZenbedexModule(context: ReactApplicationContext, private val provider: ZenbedexProvider) : ReactContextBaseJavaModule(
    context
) {

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun getBlackbox(promise: Promise) {
        val resolver = PromiseResolver<ZenbedexResult>(promise)
        try {
            // With no current activity the cast of null throws, and the catch below turns that
            // into an error 1 result without calling the provider.
            val context = currentActivity as Context
            // The promise is resolved by the callback, not here.
            provider.collectBlackbox(context, BlackboxCallback(resolver))
        } catch (e: Exception) {
            // Failures resolve instead of rejecting, so JS always gets a ZenbedexResult JSON
            // string, here with error 1 and the exception message.
            resolver.promise.resolve(JsonHolder.gson.toJson(ZenbedexResult(1, "", e.message ?: "")))
        }
    }

    companion object {
        const val NAME = "Zenbedex"
    }
}
