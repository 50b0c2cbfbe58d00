package com.dalveren.addon.permissions

import android.app.Activity
import android.content.Context
import com.dalveren.addon.permissions.proto.PermissionRequest
import com.dalveren.addon.permissions.proto.PermissionRequestData
import com.dalveren.addon.permissions.proto.PopupTapAction

/**
 * Checks and requests the app's permissions by their add-on names ("storage", "location" ...).
 */
interface PermissionProvider {
    fun onResume(context: Context)

    /** Reports the current state of the requested permissions without asking. */
    fun requestPermissions(context: Context, request: PermissionRequest, callback: PermissionCallback?)

    fun getPermissionByName(name: String?): Permission?

    /** Asks the user for the permissions not yet granted. */
    fun requestPermission(activity: Activity, request: PermissionRequestData, listener: PermissionCallback)

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    interface PermissionCallback {
        fun onResult(grantResults: List<Boolean>?, permissionState: List<Int>?, popupTapAction: PopupTapAction)
    }

    fun interface Factory {
        fun createProvider(context: Context): PermissionProvider
    }
}
