package com.dalveren.app.ui.switchaccount

import com.dalveren.app.network.request.login.LogoutSessionRequest
import com.dalveren.materialdialogs.MaterialDialog

/**
 * The max-account popup: its OK button closes it (the account list is left as it is).
 */
class MaxAccountDialogCallback(private val view: SwitchAccountView) : MaterialDialog.Callback() {
    override fun onPositive(dialog: MaterialDialog?) {
        view.trackingSession.popupTracker.tracker.trackAction("ok", pageType = "switch_account")
        dialog?.dismiss()
    }
}

/**
 * The banned-account popup: "contact us" opens the contact page, cancel closes it.
 */
class BannedAccountDialogCallback(private val view: SwitchAccountView) : MaterialDialog.Callback() {
    override fun onPositive(dialog: MaterialDialog?) {
        dialog?.dismiss()
        view.navigator.openContactUs(false)
    }

    override fun onNegative(dialog: MaterialDialog?) {
        dialog?.dismiss()
    }
}

/**
 * The remove-account popup: confirming ends the account's session on the server (its stored
 * token is logged out on this device); the answer comes as REMOVE_ACCOUNT_SUCCESS or
 * REMOVE_ACCOUNT_FAILURE, which takes the account off the list.
 */
class RemoveAccountDialogCallback(
    private val view: SwitchAccountView,
    private val item: UserAccountItem
) : MaterialDialog.Callback() {
    override fun onPositive(dialog: MaterialDialog?) {
        dialog?.dismiss()
        val presenter = view.presenter
        val data = presenter.userLoginStore.findUserLoginData(item.userId)
        view.progress.show(null)
        val request = LogoutSessionRequest(
            item.userId,
            presenter.deviceStore.getDeviceId() ?: "",
            data?.token ?: ""
        )
        request.prepare()
        request.send()
    }

    override fun onNegative(dialog: MaterialDialog?) {
        dialog?.dismiss()
    }
}
