/*
 * Connects the login session checker to the Google login builder: when a result arrives, its sdk
 * tag is written into the builder.
 */
package com.dalveren.app.network.request.login

import com.dalveren.app.network.request.login.util.LoginSessionChecker
import com.dalveren.protocol.action.RequestGoogleLogin

class GoogleLoginCallback(val builder: RequestGoogleLogin.Builder) : LoginSessionChecker.ResultCallback {
    override fun onResult(sdkTag: Int) {
        builder.sdk_tag(sdkTag)
    }
}
