/*
 * Lets JavaScript apply a status bar style and read the status bar height. configureStatusBarStyle
 * passes the style to the injected StatusBarImpl. It resolves the promise with a success response
 * or with error code 1 as JSON. The status bar height is published as a module constant.
 */
package com.dalveren.react.sdk.bridge.modules.app.statusbar

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.protocol.DataResponse

@ReactModule(name = StatusBarModule.NAME)
class StatusBarModule(
    context: ReactApplicationContext,
    private val module: StatusBarImpl
) : ReactContextBaseJavaModule(context) {
    @ReactMethod
    fun configureStatusBarStyle(reactTag: Int, style: Int, promise: Promise) {
        // Nothing runs unless the current activity is an ActivityContext whose react tag equals
        // the requested one.
        currentActivity?.takeIf {
            it is ActivityContext && it.getReactTag() == reactTag
        }?.also {
            try {
                module.applyStyle(it, style)
                promise.resolve(JsonHolder.gson.toJson(DataResponse.success<Any>()))
            } catch (e: Exception) {
                promise.resolve(
                    JsonHolder.gson.toJson(
                        DataResponse.error<Any>(
                            1,
                            e.localizedMessage
                        )
                    )
                )
            }
        }
    }

    /**
     * React Native reads module constants when the module is set up, so the height is taken then,
     * not per call.
     */
    override fun getConstants(): Map<String, Int?> = mapOf(
        "statusBarHeight" to module.statusBarHeight()
    )

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GAStatusBar"
    }
}
