package com.dalveren.addon.permissions.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.ProtoBase
import com.dalveren.addon.permissions.PermissionProvider
import com.dalveren.addon.permissions.proto.PermissionRequest
import com.dalveren.addon.permissions.proto.PermissionRequestData
import com.dalveren.addon.permissions.proto.PermissionResponseData
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.navigator.JsonHolder

/**
 * The React side's permission calls: check the state of permissions, or ask for them.
 */
@ReactModule(name = RNPermissionModule.NAME)
class RNPermissionModule(
    reactContext: ReactApplicationContext,
    private val factory: PermissionProvider.Factory
) : ReactContextBaseJavaModule(reactContext) {

    private val provider: PermissionProvider by lazy { factory.createProvider(reactApplicationContext) }

    override fun getName(): String = NAME

    @ReactMethod
    fun checkPermissions(params: String?, promise: Promise) {
        val request = ProtoBase.parse(params, PermissionRequest::class.java)
        if (request == null) {
            promise.resolve(JsonHolder.gson.toJson(DataResponse.error<ProtoBase>("Invalid request")))
            return
        }
        provider.requestPermissions(reactApplicationContext, request, PromiseCallback(promise))
    }

    @ReactMethod
    fun requestPermissions(params: String?, promise: Promise) {
        val request = ProtoBase.parse(params, PermissionRequestData::class.java)
        val activity = currentActivity
        if (request == null || activity == null) {
            promise.resolve(JsonHolder.gson.toJson(DataResponse.error<ProtoBase>("Invalid request")))
            return
        }
        UiThreadUtil.runOnUiThread { provider.requestPermission(activity, request, PromiseCallback(promise)) }
    }

    private class PromiseCallback(private val promise: Promise) : PermissionProvider.PermissionCallback {
        override fun onResult(grantResults: List<Boolean>?, permissionState: List<Int>?, popupTapAction: PopupTapAction) {
            val data = PermissionResponseData(grantResults, permissionState, popupTapAction.ordinal)
            promise.resolve(JsonHolder.gson.toJson(DataResponse.success(data)))
        }
    }

    companion object {
        const val NAME = "GAPermission"
    }
}
