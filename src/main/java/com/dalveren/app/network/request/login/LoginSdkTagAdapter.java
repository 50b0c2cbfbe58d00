/*
 * Login session checker callback that copies the reported sdk tag onto the Login builder it wraps,
 * so the tag goes into that builder's next build.
 */
package com.dalveren.app.network.request.login;

import com.dalveren.app.network.request.login.util.LoginSessionChecker;
import com.dalveren.protocol.action.Login;

public final class LoginSdkTagAdapter implements LoginSessionChecker.ResultCallback {

    public final Login.Builder loginBuilder;

    public LoginSdkTagAdapter(Login.Builder loginBuilder) {
        this.loginBuilder = loginBuilder;
    }

    @Override
    public final void onResult(int sdkTag) {
        loginBuilder.sdk_tag(sdkTag);
    }
}
