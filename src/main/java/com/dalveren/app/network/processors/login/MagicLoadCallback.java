package com.dalveren.app.network.processors.login;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.login.VcodeLoginRequest;
import com.dalveren.protocol.action.ResponseCommon;

/**
 * Reports a failed verification-code login (VcodeLoginRequest, the magic-link login) to the login
 * screens: a LOGIN_FAIL under the request's id, with the server's code and message.
 */
public final class MagicLoadCallback {
    private MagicLoadCallback() {
    }

    public static void onFailure(VcodeLoginRequest request, int errcode, String message) {
        ResponseCommon response = new ResponseCommon.Builder().requestid(request.requestId.asString())
                .errcode(errcode)
                .err_message(message)
                .build();
        ShopeeApplication.get().appComponent.newLoginProcessor().onLoginFailed(response);
    }
}
