package com.dalveren.libdeviceinfo.permission

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the app holds a permission, for the device-info probes.
 */
class PermissionChecker(private val context: Context) {
  fun hasPermission(permission: String): Boolean =
    try {
      context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    } catch (e: Exception) {
      false
    }
}
