/*
 * Callback for the login session checker. It writes the reported sdk tag into the VcodeAppLogin
 * builder it holds, so the tag is included in that builder's next build.
 */
package com.dalveren.app.network.request.login;

import com.dalveren.app.network.request.login.util.LoginSessionChecker;
import com.dalveren.protocol.action.VcodeAppLogin;

public final class VcodeAppLoginSdkTagAdapter implements LoginSessionChecker.ResultCallback {

    public final VcodeAppLogin.Builder vcodeLoginBuilder;

    public VcodeAppLoginSdkTagAdapter(VcodeAppLogin.Builder vcodeLoginBuilder) {
        this.vcodeLoginBuilder = vcodeLoginBuilder;
    }

    @Override
    public final void onResult(int sdkTag) {
        vcodeLoginBuilder.sdk_tag(sdkTag);
    }
}
