package com.dalveren.addon.installedchecker.bridge.web

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.installedchecker.InstalledCheckerService
import com.dalveren.web.sdk.bridge.internal.BaseBridgeModule

/** A page asks whether each of some apps is installed; the answer maps package name to true/false. */
class InstalledCheckerWebBridge(context: Context, private val service: InstalledCheckerService) :
    BaseBridgeModule<InstalledCheckerWebBridge.Request, DataResponse<Map<String, Boolean>>>(
        context, Request::class.java, DataResponse::class.java as Class<DataResponse<Map<String, Boolean>>>
    ) {

    data class Request(@SerializedName("packageNames") val packageNames: List<String>?)

    override fun onBridgeCalled(request: Request?) {
        val names = request?.packageNames
        if (names.isNullOrEmpty()) {
            sendResponse(DataResponse.error("packageNames is required"))
            return
        }
        sendResponse(DataResponse.success(names.associateWith { service.isInstalled(context, it) }))
    }

    override fun getModuleName(): String = "checkAppsInstalled"
}
