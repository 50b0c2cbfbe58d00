/*
 * Exposes three promise-based React Native methods that change the current activity's window: one
 * toggles the keep-screen-on flag, one overrides window brightness and one hands brightness back
 * to the system. Each method posts its work to the UI thread, checks the caller's reactTag, parses
 * the JSON params with Gson and edits the window only while getHelper() returns a helper. Promises
 * are resolved, never rejected, and failures become DataResponse error JSON carrying the exception
 * message.
 */
package com.dalveren.react.sdk.bridge.modules.ui.devicescreen

import android.view.WindowManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.DeviceScreenAutoLockData
import com.dalveren.react.sdk.bridge.protocol.DeviceScreenBrightnessData
import com.dalveren.react.sdk.util.GsonUtil

@ReactModule(name = DeviceScreenModule.NAME)
open class DeviceScreenModule(context: ReactApplicationContext) :
    ReactBaseModule<DeviceScreenHelper>(context) {

    /**
     * The helper is built without the activity context, and the methods here only test it for null
     * and never call into it.
     */
    override fun initHelper(activityContext: ActivityContext?): DeviceScreenHelper {
        return DeviceScreenHelper()
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    open fun enabledAutoLock(reactTag: Int, params: String, promise: Promise) {
        // Window flags and attributes are changed on the UI thread, so the whole body runs there,
        // including the tag check.
        UiThreadUtil.runOnUiThread {
            // When isMatchingReactTag rejects the tag, the promise gets an error response with no
            // message and the window is left untouched.
            if (!isMatchingReactTag(reactTag)) {
                promise.resolve(DataResponse.error<Any>().toJson())
                return@runOnUiThread
            }
            val request =
                GsonUtil.GSON.fromJson(params, DeviceScreenAutoLockData::class.java)
            val helper = getHelper()
            if (helper != null) {
                val activity = currentActivity
                try {
                    val window = activity!!.window
                    // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, so
                    // isEnabled = true clears it to allow auto-lock and false sets it. A null
                    // parse result or no current activity makes a !! throw here, which the catch
                    // turns into an error response.
                    if (request!!.isEnabled) {
                        // enable auto lock screen
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        // disable auto lock screen
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                    val response = DataResponse.success<Any>()
                    promise.resolve(response.toJson())
                } catch (e: Exception) {
                    val response = DataResponse.error<Any>(e.message ?: "")
                    promise.resolve(response.toJson())
                }
            }
        }
    }

    @ReactMethod
    open fun setBrightness(reactTag: Int, params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            if (!isMatchingReactTag(reactTag)) {
                val response = DataResponse.error<Any>()
                promise.resolve(response.toJson())
                return@runOnUiThread
            }
            val request =
                GsonUtil.GSON.fromJson(params, DeviceScreenBrightnessData::class.java)
            val helper = getHelper()
            if (helper != null) {
                val activity = currentActivity
                try {
                    val brightness: Float = request!!.brightness
                    // Brightness is a fraction of full, e.g. 0.5 for half; both 0.0 and 1.0 pass,
                    // while 1.2 fails with IllegalArgumentException and this message is sent back
                    // in the error response.
                    require(brightness >= 0f && brightness <= 1f) { "brightness must be between 0.0 to 1.0 (inclusive)" }

                    val window = activity!!.window
                    val layoutParams = window.attributes
                    layoutParams.screenBrightness = brightness
                    // Assigning the attributes back is what makes the window apply the new
                    // brightness.
                    activity.window.attributes = layoutParams
                    val response = DataResponse.success<Any>()
                    promise.resolve(response.toJson())
                } catch (e: Exception) {
                    val response = DataResponse.error<Any>(e.message ?: "")
                    promise.resolve(response.toJson())
                }
            }
        }
    }

    @ReactMethod
    open fun resetBrightness(reactTag: Int, params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            if (!isMatchingReactTag(reactTag)) {
                val response = DataResponse.error<Any>()
                promise.resolve(response.toJson())
                return@runOnUiThread
            }
            val helper = getHelper()
            if (helper != null) {
                val activity = currentActivity
                try {
                    val window = activity!!.window
                    val layoutParams = window.attributes
                    // BRIGHTNESS_OVERRIDE_NONE drops this window's override so the screen follows
                    // the user's system brightness setting again.
                    layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                    activity.window.attributes = layoutParams
                    val response = DataResponse.success<Any>()
                    promise.resolve(response.toJson())
                } catch (e: Exception) {
                    val response = DataResponse.error<Any>(e.message ?: "")
                    promise.resolve(response.toJson())
                }
            }
        }
    }

    companion object {
        const val NAME: String = "GADeviceScreen"
    }
}
