/*
 * Requests a permission by launching the provider item's intent and reports the outcome through a
 * callback once onActivityResult sees the matching request code; a permission that is already
 * granted or has an unknown name is answered at once.
 */
package com.dalveren.addon.permissions

import android.app.Activity
import com.dalveren.addon.permissions.proto.PermissionResponse

class PermissionRequester(val provider: PermissionProvider) {
    class PendingRequest(
        val permission: String?,
        val callback: PermissionCallback
    )

    interface PermissionCallback {
        fun onResponse(response: PermissionResponse)
    }

    /**
     * Holds only the latest request, so a second launch made before the result arrives replaces
     * the first one, and the first callback is never called.
     */
    private var pendingRequest: PendingRequest? = null

    /**
     * Turns the lookup into a response code: 2 when the name is unknown, 0 when the permission is
     * granted, 1 when it is not.
     */
    private fun checkPermission(permission: String?, callback: PermissionCallback) {
        val providerItem = provider.getPermissionByName(permission)
        val response =
            if (providerItem == null)
                PermissionResponse(2)
            else
                PermissionResponse(
                    if (providerItem.isGranted()) 0 else 1
                )
        callback.onResponse(response)
    }

    fun requestPermission(activity: Activity, permission: String?, callback: PermissionCallback) {
        val providerItem = provider.getPermissionByName(permission)
        if (providerItem != null && !providerItem.isGranted()) {
            activity.startActivityForResult(providerItem.getIntent(), PERMISSION_REQUEST_CODE)
            // The outcome is later found by checking the grant state again, because
            // onActivityResult is given no result data.
            pendingRequest = PendingRequest(permission, callback)
        } else {
            checkPermission(permission, callback)
        }
    }

    fun onActivityResult(requestCode: Int) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                pendingRequest?.apply {
                    checkPermission(permission, callback)
                    pendingRequest = null
                }
            }
        }
    }

    companion object {
        private const val PERMISSION_REQUEST_CODE = 999999
    }
}
