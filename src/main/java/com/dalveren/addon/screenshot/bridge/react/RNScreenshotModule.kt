/*
 * Exposes screenshot detection to JavaScript as GAScreenshotDetector: registerDetection and
 * unregisterDetection run on the UI thread, check the react tag, and call the detector through the
 * helper. Registration installs a listener that emits each ScreenshotEvent as a SCREENSHOT_EVENT
 * device event tagged with the caller's reactTag. Both methods resolve their promise with a
 * DataResponse JSON string, using error code 1 on failure.
 */
package com.dalveren.addon.screenshot.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.screenshot.ScreenshotDetector
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.react.sdk.activity.ActivityContext
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNScreenshotModule.NAME)
class RNScreenshotModule(private val reactContext: ReactApplicationContext, private val provider: ScreenshotDetector) : ReactBaseModule<ScreenshotHelper>(
  reactContext
) {

  companion object {
    const val NAME = "GAScreenshotDetector"
    const val PROPERTY_REACT_TAG = "reactTag"
    const val PROPERTY_DATA = "data"
  }

  @ReactMethod
  fun registerDetection(reactTag: Int, param: String, promise: Promise) {
    UiThreadUtil.runOnUiThread(Runnable {
      // On a mismatch the runnable returns before resolving, so the promise is left unsettled.
      if (!isMatchingReactTag(reactTag)) return@Runnable

      val listener = object : ScreenshotListener {
        override fun onScreenshotEvent(event: ScreenshotEvent) {
          val eventCallback = JsonObject().apply {
            addProperty(PROPERTY_REACT_TAG, reactTag)
            // data holds the event's toString text, which is the data class form rather than Gson
            // JSON.
            addProperty(PROPERTY_DATA, event.toString())
          }
          // The payload is emitted as a JSON string holding reactTag and data, not as a map.
          reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("SCREENSHOT_EVENT", eventCallback.toString())
          AppLogger.log("[Screenshot] Event received $eventCallback")
        }
      }

      // Inside run, provider resolves to helper.provider, which initHelper sets to this module's
      // detector; helper!! throws if no helper has been created.
      val success = helper!!.run { provider.register(listener) }
      val response = if (success) {
        DataResponse.success<Any>()
      } else {
        DataResponse.error<Any>(
          1,
          "Error occurred while registering for screenshot"
        )
      }
      promise.resolve(response.toJson())
    })
  }

  @ReactMethod
  fun unregisterDetection(reactTag: Int, param: String, promise: Promise) {
    UiThreadUtil.runOnUiThread(Runnable {
      if (!isMatchingReactTag(reactTag)) return@Runnable

      val success = helper!!.run { provider.unregister() }
      val response = if (success) {
        DataResponse.success<Any>()
      } else {
        DataResponse.error<Any>(
          1,
          "Error occurred while unregistering for screenshot"
        )
      }
      promise.resolve(response.toJson())
    })
  }

  override fun initHelper(host: ActivityContext): ScreenshotHelper {
    // Wraps the same detector, so helper.provider and this module's provider are one object.
    return ScreenshotHelper(provider = provider)
  }

  override fun getName(): String {
    return NAME
  }
}
