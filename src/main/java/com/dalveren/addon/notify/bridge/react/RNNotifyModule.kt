package com.dalveren.addon.notify.bridge.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.notify.bridge.NotifyModuleProvider
import com.dalveren.navigator.JsonHolder

/**
 * The React side's notify call: hands a JSON object with a non-empty "notifyType" to the provider.
 */
@ReactModule(name = RNNotifyModule.NAME)
class RNNotifyModule(
    reactContext: ReactApplicationContext,
    private val provider: NotifyModuleProvider
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME

    @ReactMethod
    fun notify(params: String?) {
        val data = try {
            JsonHolder.gson.fromJson(params, JsonObject::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        val notifyType = data.get("notifyType")?.asString
        if (!notifyType.isNullOrEmpty()) {
            provider.handleNotify(notifyType, data)
        }
    }

    companion object {
        const val NAME = "GANotify"
    }
}
