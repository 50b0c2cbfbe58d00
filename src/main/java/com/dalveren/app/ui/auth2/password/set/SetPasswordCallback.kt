package com.dalveren.app.ui.auth2.password.set

/**
 * The flow behind the set-password page: it receives the password the user chose and decides
 * where the page goes on from there.
 */
interface SetPasswordCallback {
    /** The user confirmed a password; [setPasswordPresenter] reads it from the page. */
    fun onSetPassword(setPasswordPresenter: SetPasswordPresenter)

    /** The password was set; the flow opens its next screen. */
    fun onContinue()
}
