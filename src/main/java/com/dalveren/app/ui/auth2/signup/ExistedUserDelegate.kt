package com.dalveren.app.ui.auth2.signup

import com.dalveren.app.ui.auth2.signup2.PhoneSignupPresenter

/**
 * What the sign-up form does when its phone number already belongs to an account: log in to that
 * account, or go on signing up with the number (taking it over).
 */
class ExistedUserDelegate {

    fun onLogin(presenter: PhoneSignupPresenter<*>) {
        presenter.getView().navigator.openLoginPage(false, presenter.getFromSource())
    }

    fun onReclaimPhoneNumber(presenter: PhoneSignupPresenter<*>) {
        presenter.submitSignupRequest()
    }
}
