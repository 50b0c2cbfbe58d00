package com.dalveren.app.ui.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.dalveren.materialdialogs.MaterialDialog

/**
 * The buttons of the dialog that explains a denied permission. From Android 6 on, the positive
 * button ("Settings") opens the app's settings page; the result is then reported with SETTINGS
 * when the app comes back (PermissionManager.onResume).
 */
class PermissionDialogListener(
    private val manager: PermissionManager,
    private val activity: Activity
) : MaterialDialog.ButtonCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.hasPendingRequest = true
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            activity.startActivity(intent)
        }
    }
}
