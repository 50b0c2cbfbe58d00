package com.dalveren.app.tracking.trackingv3

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.autotracker.ActivityTracker
import com.dalveren.core.datastore.DataStoreValue

/**
 *  Tracking for the event when user reacts to asking permission popup (allow/deny)
 *  We are not tracking when the popup is shown
 */
object PermissionTracker {
    /**
     * Exposed as a static method so Java activities can call it directly.
     */
    @JvmStatic
    fun onPermissionsResult(
        activity: Activity,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Returns before the loop, so for other activities or a missing tracker the requested-once
        // flags are not written either.
        val baseActivity = (activity as? BaseActivity3) ?: return
        val tracker = baseActivity.biTracker ?: return

        val dataStoreHelper = ShopeeApplication.get().component.permissionDataStore()
        // grantResults is read by the same index as permissions, so it must be at least as long.
        for ((index, permission) in permissions.withIndex()) {
            // Remember that this permission has been requested at least once
            dataStoreHelper.dataStore.getAsync(
                permission + "_permissionRequestedOnce_preference",
                DataStoreValue(true)
            )
            // Special case: below SDK version 29, `ACCESS_BACKGROUND_LOCATION`
            // is always treated as showing no rationale.
            val showRequestPermissionRationale = if (Build.VERSION.SDK_INT < 29 &&
                permission == Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) {
                false
            } else {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            }
            // Sent as a string: "2" allow, "11" denied but the rationale can still be shown, "10"
            // denied with no rationale.
            val response = if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                2 // allow
            } else {
                if (showRequestPermissionRationale) 11 // deny once
                else 10 // deny and don't ask again
            }
            val infoParam = JsonObject().also {
                it.addProperty("permission_type", permission)
                it.addProperty("auto_page_view_id", ActivityTracker.pageViewId(activity))
                it.addProperty("permission_response", response.toString())
            }
            // The same infoParam is both the builder's data and the target data passed to the
            // tracker.
            val info = Info.InfoBuilder.builder()
                .withPageSection("permission_popup")
                .withPageType("dynamics_page_type")
                .withOperation("action_permission_response")
                .withData(infoParam)
            tracker.trackActionWithBuilder(
                "action_permission_response",
                info,
                infoParam
            )
        }
    }
}
