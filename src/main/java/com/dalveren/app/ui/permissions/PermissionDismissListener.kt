package com.dalveren.app.ui.permissions

import android.app.Activity
import android.content.DialogInterface
import com.dalveren.addon.permissions.proto.PopupTapAction

/**
 * Reports the request's result, tagged CANCEL, once the explanation dialog closes without a trip
 * to the settings page (which reports on return instead).
 */
class PermissionDismissListener(
    private val manager: PermissionManager,
    private val activity: Activity
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if (!manager.hasPendingRequest) {
            manager.notifyPermissionResults(activity, manager.permissions, PopupTapAction.CANCEL, manager.callback)
        }
    }
}
