/*
 * Turns a contact permission result into a presenter event. A granted first result fetches the
 * contact friend list, and anything else shows the permission dialog.
 */
package com.dalveren.app.ui.follow.following.recommend.permissions

import com.dalveren.addon.permissions.PermissionProvider
import com.dalveren.addon.permissions.proto.PopupTapAction

class ContactPermissionCallback(
    val presenter: RecommendPermissionsPresenter
) : PermissionProvider.PermissionCallback {
    override fun onResult(
        keyset: List<Boolean>?,
        permissions: List<Int>?,
        popupTapAction: PopupTapAction
    ) {
        // Only keyset[0] is read. A null or empty keyset counts as denied, so [false, true] still
        // shows the dialog.
        if (keyset.isNullOrEmpty() || !keyset[0]) {
            presenter.postEvent(
                "SHOW_CONTACT_PERMISSION_DIALOG"
            )
        } else {
            presenter.postEvent(
                "FETCH_CONTACT_FRIEND_LIST"
            )
        }
    }

}
