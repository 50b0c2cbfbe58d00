/*
 * Handles the buttons of the account-deletion confirmation dialog. Negative closes the dialog, and
 * positive sends the user on through the host's AppRouter. Positive picks one of three routes: a
 * native path when the "accountDeletion" toggle is on, an RN page when RN routing is enabled, and
 * otherwise a WebPageActivity_ intent carrying the URL and a serialized NavbarMessage.
 */
package com.dalveren.app.ui.myaccount.v3

import android.app.Activity
import android.content.Intent
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.AppRouter
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.NavbarMessage
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.NavigationPath

class DeleteAccountDialogCallback(val host: TrackTaskContext) : MaterialDialog.ButtonCallback() {

    override fun onNegative(dialog: MaterialDialog?) {
        // The dialog must be non-null here, or this throws.
        dialog!!.dismiss()
    }

    override fun onPositive(dialog: MaterialDialog?) {
        val mNavigator: AppRouter = host.mNavigator
        // The toggle is checked first, so it wins over RN routing.
        if (mNavigator.configStore.isToggleOn("accountDeletion")) {
            // Native account deletion entry
            mNavigator.navigator.navigateTo(mNavigator.activity, NavigationPath.ofPath("rn/DELETE_ACCOUNT_ENTRY"))
        } else if (mNavigator.isRnRouting) {
            mNavigator.openRnPageWithNavbar(AppConstants.webUrl, NavbarMessage())
        } else {
            // Fall back to opening the deletion page in the web view
            val message = NavbarMessage()
            val activity: Activity = mNavigator.activity
            val intent = Intent(activity, WebPageActivity_::class.java)
            intent.putExtra("url", AppConstants.webUrl)
            intent.putExtra("navbar", WebRegister.serializer.toJson(message))
            if (activity is Activity) {
                // With a negative request code, no result comes back to the activity.
                activity.startActivityForResult(intent, -1, null)
            } else {
                activity.startActivity(intent, null)
            }
        }
    }
}
