package com.dalveren.app.ui.auth2.password.reset

/** What the password reset pages hand back to the reset flow. */
class ResetPasswordModel {
    /**
     * The e-mail code page's answer: the token that the new password is set with (key "token",
     * chosen here). A reset is allowed once the page has handed a token back.
     */
    class ResetResult(private val token: String? = null) {
        fun token(): String? = token

        fun isPasswordResetAllowed(): Boolean = !token.isNullOrEmpty()
    }
}
