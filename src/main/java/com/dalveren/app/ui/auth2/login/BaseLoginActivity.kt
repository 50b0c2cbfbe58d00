package com.dalveren.app.ui.auth2.login

import android.os.Bundle

/**
 * The login screen for a stored account (opened from the account switcher): the account's
 * username, phone number and avatar come with it, and its login id (the phone number, else the
 * username) is handed to the login view as the existing account.
 */
open class BaseLoginActivity : LoginActivity() {
    @JvmField
    var username: String? = null

    @JvmField
    var phoneNumber: String? = null

    @JvmField
    var avatarId: String? = null

    override fun initContentView(args: Bundle?) {
        existedAccount = if (!phoneNumber.isNullOrEmpty()) phoneNumber else username
        super.initContentView(args)
    }
}
