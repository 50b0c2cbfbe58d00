/*
 * Treats an app as installed when the package manager resolves at least one activity for an intent
 * limited to the given package name.
 */
package com.dalveren.sharing

import android.app.Activity
import android.content.Intent

abstract class PackageShareTarget<T>(private val packageName: String) : ShareTarget<T>() {

  override fun isAppInstalled(activity: Activity): Boolean {
    return try {
      val packageIntent = Intent().apply {
        setPackage(packageName)
      }
      val activities = activity.packageManager.queryIntentActivities(packageIntent, 0)
      activities.size > 0
    } catch (e: Exception) {
      false
    }
  }
}
