/*
 * Sends a didReceiveAppEvent to the React Native JS layer as a JSON string holding type and data.
 * The call walks a chain: tab factory registered, application ready, instance manager, current
 * context, event emitter. At the first missing link it logs and returns, so the event is dropped,
 * not queued. Any throwable is caught and logged, so callers never see a failure.
 */
package com.dalveren.friends.util

import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.app.react.ReactApplication
import com.dalveren.sdk.SdkHelper
import com.dalveren.sz.bizcommon.logger.BizLogger

object NotifyUtil {
    var DID_RECEIVE_FRIEND_STATUS_UPDATE = "didReceiveFriendStatusUpdate"

    /**
     * 向RN发送didReceiveAppEvent事件
     * @param eventType type字段
     * @param eventData data字段
     */
    fun notifyRNAppEvent(eventType: String?, eventData: String?) {
        val jsonObjectBuilder = JsonObject()
        BizLogger.e(TAG, "didReceiveAppEvent eventType:$eventType and eventData:$eventData")

        // A null argument is stored as JSON null, so type "a" with null data serialises as
        // {"type":"a","data":null}.
        jsonObjectBuilder.addProperty("type", eventType)
        jsonObjectBuilder.addProperty("data", eventData)
        // The payload is emitted as a string, so the JS side receives text to parse, not a map.
        val eventDataFormatted = jsonObjectBuilder.toString()
        try {
            if (SdkHelper.moduleRegistry.reactTabFactory == null) {
                BizLogger.e(
                    "RnNotifier",
                    "RN moduel is null for event = = didReceiveAppEvent",
                )
                return
            }
            val application = ReactApplication.getInstance()
            // The instance manager is read only once the application reports ready; otherwise it
            // is treated as missing.
            val mReactInstanceManager: ReactInstanceManager? =
                if (application.isReady) application.reactNativeHost.reactInstanceManager else null
            if (mReactInstanceManager == null) {
                BizLogger.e(
                    "RnNotifier",
                    "Obtained manager is null for event = didReceiveAppEvent",
                )
                return
            }
            // The context is null until React Native has finished creating one, so events sent
            // before that are lost.
            val reactContext = mReactInstanceManager.currentReactContext
            if (reactContext == null) {
                BizLogger.e(
                    "RnNotifier",
                    "Obtained react context is null for event = didReceiveAppEvent",
                )
                return
            }
            val jsModule = reactContext.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java,
            )
            if (jsModule == null) {
                BizLogger.logException(
                    Exception("Obtained jsModule is null for event = didReceiveAppEvent"),
                    "Obtained jsModule for event = didReceiveAppEvent",
                )
                return
            }
            jsModule.emit("didReceiveAppEvent", eventDataFormatted)
        } catch (e: Throwable) {
            // The caught throwable is neither rethrown nor attached; only the fixed message is
            // logged.
            BizLogger.logException(
                Exception("Notify failed for event = didReceiveAppEvent"),
                "Notify failed for event = didReceiveAppEvent",
            )
        }
    }

    const val TAG = "NotifyUtil"
}
