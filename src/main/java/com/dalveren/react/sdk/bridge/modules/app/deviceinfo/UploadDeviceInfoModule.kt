package com.dalveren.react.sdk.bridge.modules.app.deviceinfo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.app.util.datapoint.module.DeviceInfoDataProvider

/** Hands a page the device's data points (as JSON) for it to upload with its request. */
class UploadDeviceInfoModule(context: ReactApplicationContext, private val provider: DeviceInfoDataProvider) :
    ReactContextBaseJavaModule(context) {

    override fun getName(): String = "GAUploadDeviceInfo"

    @ReactMethod
    fun getDeviceInfo(promise: Promise) {
        promise.resolve(provider.getDeviceInfo())
    }
}
