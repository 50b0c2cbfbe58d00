/*
 * Checks through ContextCompat whether the app holds fine location, or background location,
 * permission.
 */
package com.dalveren.app.ui.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

fun hasFineLocationPermission(context: Context): Boolean = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

fun hasBackgroundLocationPermission(context: Context): Boolean {

  // Background location is a separate permission only from Android Q on; below it, the
  // fine-location grant is returned instead.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
  }

  //check foreground permission
  return hasFineLocationPermission(context)
}
