package com.dalveren.app.ui.auth2.password.reset

/**
 * The flow behind an e-mail password reset: it receives what the e-mail code page hands back when
 * it closes (its result as JSON text, [ResetPasswordModel.ResetResult]).
 */
interface ResetPasswordCallback {
    fun onResetResult(result: String?)
}
