/*
 * Defines an action bar item whose click tells the host activity that help was clicked, then opens
 * the transfer page for the LOGIN_SIGNUP entry.
 */
package com.dalveren.app.ui.auth2

import com.dalveren.app.ui.actionbar.ActionBarDelegate
import com.dalveren.app.ui.common.ActionBarIconView

class LoginSignupBackHandler(
    val host: BaseAuthActionBarActivity,
    actionBarIconView: ActionBarIconView,
    icon: String,
    text: ActionBarIconView,
) : ActionBarDelegate.ActionBarItem(icon, text) {
    override fun onClick() {
        host.onHelpClicked()
        host.navigator.openTransferPage("LOGIN_SIGNUP")
    }
}
