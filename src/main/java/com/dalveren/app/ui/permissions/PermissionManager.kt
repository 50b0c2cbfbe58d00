/*
 * Maps the app's permission keys such as "camera" or "background_location" to Android permissions,
 * checks their grant state, asks the system for them and reports results through a
 * PermissionProvider.PermissionCallback. A request goes from requestPermission to
 * requestAndroidPermissions, which starts the system dialog with request code 1231.
 * onRequestPermissionsResult then either shows an explanation dialog or calls
 * notifyPermissionResults, which builds per-key grant flags and action codes for the callback. The
 * permissions, callback and explanation fields hold the state of the latest request, so a result
 * is reported against whichever request last wrote them. onResume reports again with the SETTINGS
 * tap action when hasPendingRequest is set.
 */
package com.dalveren.app.ui.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.dalveren.addon.permissions.Permission
import com.dalveren.addon.permissions.PermissionProvider
import com.dalveren.addon.permissions.impl.PermissionList
import com.dalveren.addon.permissions.proto.PermissionRequest
import com.dalveren.addon.permissions.proto.PermissionRequestData
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.app.apm.ApmInitializer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.PermissionRequestedStore
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.app.tracking.trackingv3.PermissionTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLogTag
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.fzLogger
import com.dalveren.autotracker.ActivityTracker
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.es.R

class PermissionManager(private val mLoginStore: LoginStore, private val mPermissionStore: PermissionRequestedStore, val mSpecialPermissionHandler: PermissionList) : PermissionProvider {

    companion object {
        /**
         * Keys missing from this map are treated as not granted, are never requested and get
         * action code 3. From Android R on, "storage" and "gallery" map to READ_EXTERNAL_STORAGE;
         * below R they map to WRITE_EXTERNAL_STORAGE. "location" and "foreground_location" both
         * map to ACCESS_FINE_LOCATION.
         */
        val permissionMap = hashMapOf(
                "contact" to Manifest.permission.READ_CONTACTS,
                "calendar" to Manifest.permission.WRITE_CALENDAR,
                "calendar_read_only" to Manifest.permission.READ_CALENDAR,
                "camera" to Manifest.permission.CAMERA,
                "location" to Manifest.permission.ACCESS_FINE_LOCATION,
                "record_audio" to Manifest.permission.RECORD_AUDIO,
                "storage" to (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) Manifest.permission.WRITE_EXTERNAL_STORAGE else Manifest.permission.READ_EXTERNAL_STORAGE),
                "gallery" to (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) Manifest.permission.WRITE_EXTERNAL_STORAGE else Manifest.permission.READ_EXTERNAL_STORAGE),
                "foreground_location" to Manifest.permission.ACCESS_FINE_LOCATION,
                "foreground_coarse_location" to Manifest.permission.ACCESS_COARSE_LOCATION,
                "background_location" to Manifest.permission.ACCESS_BACKGROUND_LOCATION

        )
    }

    /**
     * Cleared before reporting, so a second resume does not report the same request twice.
     */
    var hasPendingRequest = false
    /**
     * Key list of the latest request, written by notifyPermissionResults, checkPermissionStates
     * and requestAndroidPermissions and read back when the system result arrives.
     */
    var permissions: List<String>? = null
    var callback: PermissionProvider.PermissionCallback? = null
    /**
     * Set by each requestPermission call; a non-empty value makes a denied result show a dialog
     * instead of reporting at once.
     */
    var explanation: String? = null

    override fun onResume(context: Context) {
        if (hasPendingRequest) {
            hasPendingRequest = false
            notifyPermissionResults(context, permissions, PopupTapAction.SETTINGS, callback)
        }
    }

    /**
     * Reports the current states of the requested keys without showing any system dialog, with tap
     * action NONE.
     */
    override fun requestPermissions(context: Context, request: PermissionRequest, callback: PermissionProvider.PermissionCallback?) {
        val status = request.permissions
        notifyPermissionResults(context, status, PopupTapAction.NONE, callback)
    }

    /**
     * Reports one grant flag and one action code per key, in list order. The codes are: 1 granted;
     * 2 not granted, but mPermissionStore records it as asked before and cantAskAgain is false; 0
     * not granted otherwise; 3 key missing from permissionMap. Example: ["camera","foo"] with
     * camera denied, asked before and no rationale due gives flags [false,false] and actions
     * [2,3]. A null list yields onResult(null, null, popupTapAction).
     */
    fun notifyPermissionResults(context: Context, permissionList: List<String>?, popupTapAction: PopupTapAction, listener: PermissionProvider.PermissionCallback?) {

        callback = listener
        permissions = permissionList
        if (permissionList != null) {

            val statuses = checkPermissionStates(context, permissionList, listener)
            // checkPermissionStates has just set the field to listener, so a null listener ends
            // here with no result.
            val callback = callback ?: return

            // if activity == null, non- action
            val activity = context as? Activity
                    ?: ShopeeApplication.get().component.activityTracker().currentActivity

            // Flags come back in the same order as permissionList, so the index links each flag to
            // its key.
            val actions =
                    statuses.mapIndexed { index, status ->
                        if (status) {
                            return@mapIndexed 1
                        }
                        val permKey = permissionList[index]
                        val permission = permissionMap[permKey]
                        if (permission != null) {
                            val tapped = mPermissionStore.hasAskedPermission(permission)
                            // True only when an activity exists and
                            // shouldShowRequestPermissionRationale returns true; below Android Q
                            // it is false for ACCESS_BACKGROUND_LOCATION without asking the
                            // system.
                            val cantAskAgain = activity?.let {

                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || permission != Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                        && ActivityCompat.shouldShowRequestPermissionRationale(it, permission)

                            } == true

                            if (tapped && !cantAskAgain) {
                                2
                            } else {

                                0
                            }
                        } else {

                            3
                        }
                    }

            callback.onResult(statuses.toList(), actions, popupTapAction)
        } else {
            listener?.onResult(null, null, popupTapAction)
        }
    }

    /**
     * Returns an array the same size as the list, with false for keys missing from permissionMap.
     * The list must be non-null; notifyPermissionResults calls this only inside its null check. It
     * also overwrites the callback and permissions fields.
     */
    fun checkPermissionStates(context: Context, permissionList: List<String>?, listener: PermissionProvider.PermissionCallback?): BooleanArray {

        callback = listener
        permissions = permissionList
        val statuses = BooleanArray(permissionList!!.size)
        permissionList.forEachIndexed { index, key ->
            val permission = permissionMap[key]
            statuses[index] = false
            permission?.let {
                statuses[index] = when (key) {
                    "contact" ->
                        // for Android backward compability
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            mLoginStore.isContactPermissionGranted()
                        } else {
                            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                        }
                    "location" -> hasFineLocationPermission(context)
                    "background_location" -> hasBackgroundLocationPermission(context)
                    else -> ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                }
            }
        }
        fzLogger("Check app permission $permissionList: [${statuses.joinToString(", ")}]", FzLogTag.PERMISSION)
        return statuses
    }

    override fun getPermissionByName(name: String?): Permission? {

        // Returns the first PermissionList item whose name equals the given name, or null when
        // none matches.
        return mSpecialPermissionHandler.items.firstOrNull { it.name == name }
    }

    /**
     * Stores the request's explanation for onRequestPermissionsResult and hands the key list and
     * listener to requestAndroidPermissions.
     */
    override fun requestPermission(activity: Activity, request: PermissionRequestData, listener: PermissionProvider.PermissionCallback) {

        val permissionList = request.permissions
        explanation = request.explanation
        var backgroundMessage = request.backgroundMessage
        fzLogger("Original request: $permissionList", FzLogTag.PERMISSION)

        if (!hasBackgroundLocationPermission(activity)) {
            if ("ES" != "MX"
                    && "ES" != "CO"
                    && "ES" != "CL"
                    && "ES" != "AR"
                    && "ES" != "PL"
                    && "ES" != "ES"
                    && "ES" != "FR"
                    && "ES" != "IN"
            ) {

                val needRequestBackground = permissionList?.contains("background_location") == true &&
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            hasFineLocationPermission(activity)
                        } else {

                            true
                        }

                if (needRequestBackground) {

                    if (backgroundMessage == null) {
                        backgroundMessage = if ("ES" == "TH") {
                            activity.getString(R.string.sp_msg_permission_location_background__TH)
                        } else {
                            activity.getString(R.string.sp_msg_permission_location_background)
                        }
                    }

                    DialogUtils.createTextDialogFull(
                            /* context = */ activity, "",
                            /* bodyText = */backgroundMessage,
                            /* cancelText = */0,
                            /* okText = */R.string.sp_label_ok,
                            object : DialogUtils.BaseOkCancelDialogFragment.OnClickListener {
                                override fun onPositiveButtonClick() {

                                    requestAndroidPermissions(activity, permissionList, listener)
                                }

                                override fun onNegativeButtonClick() {

                                }

                            }, false)
                    return

                }
            }
        }

        requestAndroidPermissions(activity, permissionList, listener)
    }

    /**
     * A null or empty list returns without calling the listener. From Android M on, the keys
     * become a set of Android permissions and ActivityCompat.requestPermissions is called; the
     * answer arrives later through onRequestPermissionsResult.
     */
    fun requestAndroidPermissions(activity: Activity, permissionList: List<String>?, listener: PermissionProvider.PermissionCallback) {

        // Setting these first lets onRequestPermissionsResult pass its null-callback check and
        // report against this list.
        callback = listener
        permissions = permissionList

        if (permissionList == null || permissionList.isEmpty()) {
            // do nothing
            return
        }

        // Below Android M there is no runtime dialog, so the current states become grant codes and
        // go through onRequestPermissionsResult under code 1231, with the app keys as the
        // permission names; a denial with an explanation then shows the dialog there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // No runtime permission dialog below M: report the current states as the result directly
            val permissionArray = permissionList.toTypedArray()
            val statuses = checkPermissionStates(activity, permissionList, callback)
            val grantResults = IntArray(statuses.size) { index ->
                if (statuses[index]) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            }

            onRequestPermissionsResult(activity, 1231, permissionArray, grantResults)

            return
        }

        // Using a set means keys that map to the same permissions are asked only once:
        // ["location","foreground_location"] yields just FINE and COARSE. The set keeps no order.
        val permissions = hashSetOf<String>()
        permissionList.forEach {
            // Skip on condition
            if (permissionMap[it] == null) {
                return@forEach
            }
            when (it) {
                "background_location" -> {

                    when {
                        // Below Android Q, background location has no separate grant, so
                        // foreground access is requested in its place.
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                            // We should request foreground
                            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                        }

                        // On Android Q, background and foreground can be asked in one dialog, so
                        // foreground is added only when fine location is not held yet.
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                            permissionMap["background_location"]?.let { permission ->
                                permissions.add(
                                        permission)
                            }
                            if (!hasFineLocationPermission(activity)) {
                                // we should request foreground
                                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                            }
                        }

                        else -> {

                            // Above Android Q, background is asked on its own. If the list has
                            // other keys, background adds nothing this round; for example,
                            // ["location","background_location"] requests only FINE and COARSE,
                            // while ["background_location"] with fine location held requests
                            // ACCESS_BACKGROUND_LOCATION.
                            if (permissionList.filter { k -> k != "background_location" }.isNotEmpty()) {
                                // We may have requested foreground permission
                            } else {
                                // case foreground permission

                                if (hasFineLocationPermission(activity)) {
                                    // we should request background
                                    permissionMap["background_location"]?.let { permission ->
                                        permissions.add(
                                                permission)
                                    }
                                } else {
                                    // we should request foreground
                                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                                }
                            }
                        }
                    }
                }
                "foreground_location" ->
                    permissions.addAll(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                "location" ->
                    permissions.addAll(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                else ->
                    permissionMap[it]?.let {
                        permissions.add(it)
                    }
            }
        }

        // Reached when every key is unknown, or when background_location was skipped as above; the
        // listener gets nulls and no system dialog appears.
        if (permissions.isEmpty()) {
            listener.onResult(null, null, PopupTapAction.NONE)
        } else {

            try {
                fzLogger("Permission requested: $permissions", FzLogTag.PERMISSION)
                // Request code 1231 is the only code onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 1231)
            } catch (e: Exception) {
                AppLogger.error(e)
                ApmInitializer.getInstance().recordException(e)
            }

            // Sends one "action_permission_request" event per Android permission in the set, but
            // only when the activity is a BaseActivity with a tracker.
            val baseActivity = activity as? BaseActivity
            if (baseActivity != null) {
                val tracker = baseActivity.biTracker
                if (tracker != null) {
                    permissions.forEach {
                        val extraDataJson = JsonObject().apply {
                            addProperty("permission_type", it)
                            addProperty("auto_page_view_id", ActivityTracker.pageViewId(activity))
                        }
                        tracker.trackAction("action_permission_request",
                                Info.InfoBuilder.builder()
                                        .withPageSection("permission_popup")
                                        .withPageType("dynamics_page_type")
                                        .withOperation("action_permission_request")
                                        .withData(extraDataJson), extraDataJson)

                    }
                }
            }

        }
    }

    /**
     * Without a callback the result is dropped, including the tracking call. Request codes other
     * than 1231 are ignored after tracking.
     */
    override fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        if (callback == null) {
            return
        }
        PermissionTracker.onPermissionsResult(activity, permissions, grantResults)
        when (requestCode) {
            1231 -> {
                // Any single non-granted entry counts as a denial.
                val isDenied = grantResults.any { result ->
                    result != PackageManager.PERMISSION_GRANTED
                }
                // The dialog's confirm button reads OK below Android M and Settings from M on; its
                // click and dismiss handling is given to PermissionDialogListener and
                // PermissionDismissListener.
                if (isDenied && !explanation.isNullOrEmpty()) {
                    DialogUtils.createDialog(activity, "",
                            explanation ?: activity.resources.getString(R.string.label_permissions_default_explanation),
                            R.string.sp_label_cancel,
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) R.string.sp_label_ok else R.string.sp_settings,
                            PermissionDialogListener(this, activity)
                    ).setOnDismissListener(PermissionDismissListener(this, activity))
                } else {
                    // Reports with the stored key list rather than the system's arrays, so the
                    // flags and codes follow the requested keys; for example, ["location"] is
                    // checked again through hasFineLocationPermission.
                    notifyPermissionResults(activity, this.permissions, PopupTapAction.NONE, callback)
                }
            }
        }
    }
}
