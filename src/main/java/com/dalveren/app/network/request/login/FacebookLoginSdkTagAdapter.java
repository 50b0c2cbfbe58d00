/*
 * Callback for the login session checker. It writes the reported sdk tag into the FacebookLogin
 * builder it was given, so the tag is part of whatever that builder builds next.
 */
package com.dalveren.app.network.request.login;

import com.dalveren.app.network.request.login.util.LoginSessionChecker;
import com.dalveren.protocol.action.FacebookLogin;

public final class FacebookLoginSdkTagAdapter implements LoginSessionChecker.ResultCallback {

    public final FacebookLogin.Builder facebookLoginBuilder;

    public FacebookLoginSdkTagAdapter(FacebookLogin.Builder facebookLoginBuilder) {
        this.facebookLoginBuilder = facebookLoginBuilder;
    }

    @Override
    public final void onResult(int sdkTag) {
        facebookLoginBuilder.sdk_tag(sdkTag);
    }
}
