/*
 * Starts shake detection for a React Native call and reports the outcome through the promise as a
 * JSON string. Each detected shake is forwarded to JavaScript as a SHAKE_EVENT device event with
 * an empty payload.
 */
package com.dalveren.addon.shake.bridge.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.shake.ShakeDetector
import com.dalveren.addon.shake.proto.ShakeRequest
import com.dalveren.navigator.JsonHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule

class RNShakeDetectionHelper(reactContext: ReactApplicationContext, val provider: ShakeDetector) : BaseBridgeModule(){

    val reactContext = reactContext;

    fun startDetection(request: ShakeRequest, promise: PromiseResolver<DataResponse<ProtoBase>>) {
        // A new listener is created on each call and captures reactContext. The detector's boolean
        // alone picks success or error.
        val response: DataResponse<ProtoBase> = if (provider.startShakeDetection(request, object : ShakeDetector.ShakeListener{
                override fun onShake() {
                    //send event via react native interop
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                        .emit("SHAKE_EVENT", "")
                }
            })) DataResponse.success() else DataResponse.error()
        // Failure is reported by resolving the promise with a serialized error DataResponse, not
        // by rejecting it.
        promise.promise.resolve(JsonHolder.gson.toJson(response))
    }
}
