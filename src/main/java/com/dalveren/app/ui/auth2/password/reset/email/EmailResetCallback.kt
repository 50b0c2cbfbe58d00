package com.dalveren.app.ui.auth2.password.reset.email

/** The flow behind the "reset e-mail sent" page: the page's button goes on through [onContinue]. */
interface EmailResetCallback {
    fun onContinue()
}
