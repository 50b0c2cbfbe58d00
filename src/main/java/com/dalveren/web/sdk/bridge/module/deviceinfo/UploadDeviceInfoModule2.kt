/*
 * Names the uploadDeviceInfo bridge module and binds its request and response types; being
 * abstract, it is used only through a subclass.
 */
package com.dalveren.web.sdk.bridge.module.deviceinfo

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoRequest
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoResponse

/**
 * The unchecked cast gives the raw BridgeResponse class its generic type; generics are erased, so
 * nothing is checked at runtime.
 */
abstract class UploadDeviceInfoModule2(context: Context) : BaseBridgeModule<UploadDeviceInfoRequest, BridgeResponse<UploadDeviceInfoResponse>>(context, UploadDeviceInfoRequest::class.java, BridgeResponse::class.java as Class<BridgeResponse<UploadDeviceInfoResponse>>) {
    override fun getModuleName(): String {
        return "uploadDeviceInfo"
    }
}
