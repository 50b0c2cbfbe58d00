/*
 * Lets a Kotlin lambda serve as a PermissionCallback by invoking it with each response.
 */
package com.dalveren.addon.permissions

import com.dalveren.addon.permissions.proto.PermissionResponse

class FunctionCallbackAdapter(
    private val function: (response: PermissionResponse) -> Unit
) : PermissionRequester.PermissionCallback {
    override fun onResponse(response: PermissionResponse) = function(response)
}
