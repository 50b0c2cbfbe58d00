/*
 * Handles responses for command id 171 and routes them by the type of the request stored under the
 * response's request id. A failed VcodeLoginRequest goes to MagicLoadCallback. A
 * VcodeAppLoginRequest clears the stored previous token and user id, and on failure with a saved
 * token it sends one new VcodeAppLoginRequest using that token. Every other case is handed to a
 * new login processor from the app component, with login type 2 unless the request is a
 * VcodeLoginRequest2. onMessage removes the request and reports failure through the same two
 * failure routes.
 */
package com.dalveren.app.network.processors.login;

import android.text.TextUtils;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.UserLoginData;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.network.request.login.VcodeAppLoginRequest;
import com.dalveren.app.network.request.login.VcodeLoginRequest;
import com.dalveren.app.network.request.login.VcodeLoginRequest2;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class LoginProcessor2 extends BaseProcessor {
    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        cancelRequest(response.requestid);

        // The request is only looked up here, not removed, after cancelRequest.
        ProtocolRequest request = NetworkRequestManager.getInstance().getRequest(response.requestid);
        int type = 2;

        // Set when a branch has fully handled the response, so the shared handleLoginResponse step
        // below must be skipped.
        boolean cancelPostProcess = false;
        // A successful VcodeLoginRequest falls through to handleLoginResponse like any other
        // request.
        if (request instanceof VcodeLoginRequest && response.errcode != 0) {
            MagicLoadCallback.onFailure((VcodeLoginRequest) request, response.errcode, response.err_message);
            cancelPostProcess = true;
        } else if (request instanceof VcodeAppLoginRequest) {
            UserLoginStore store = ShopeeApplication.get().appComponent.getUserLoginStore();
            if (response.errcode == 0) {
                // Success consumes the saved token: it and the user id are reset, so no later
                // failure retries with them.
                store.previousToken.set(null);
                store.previousUserId.set(0);
            } else {
                String token = store.previousToken.get();
                // A retry happens only when a previous token was saved; with an empty token the
                // failure falls through to handleLoginResponse.
                if (!TextUtils.isEmpty(token)) {
                    UserLoginData rawLoginData = store.findUserLoginData(store.previousUserId.get());
                    // The saved values are cleared before sending, so if the retry also fails the
                    // token is empty and no second retry follows.
                    store.previousToken.set(null);
                    store.previousUserId.set(0);

                    VcodeAppLoginRequest vcodeAppLoginRequest = new VcodeAppLoginRequest();
                    vcodeAppLoginRequest.vcodeToken = token;
                    cancelPostProcess = true;
                    // The retry still goes out, without username and phone, when no login data
                    // matches the saved user id.
                    if (rawLoginData != null) {
                        vcodeAppLoginRequest.username = rawLoginData.getUsername();
                        vcodeAppLoginRequest.phone = rawLoginData.getPhoneNumber();
                    }
                    vcodeAppLoginRequest.send();
                }
            }
        }
        if (cancelPostProcess) {
            return;
        }

        // Example: a VcodeLoginRequest2 with loginType 3 is reported with type 3, while any other
        // request keeps type 2.
        if (request instanceof VcodeLoginRequest2) {
            type = ((VcodeLoginRequest2) request).loginType;
        }
        ShopeeApplication.get().appComponent.newLoginProcessor().handleLoginResponse(response, type);
    }

    @Override
    public int cmdId() {
        return 171;
    }

    @Override
    public void onMessage(String requestId) {
        // Unlike onPacket, the request is removed here, and its type picks the failure route.
        ProtocolRequest request = NetworkRequestManager.getInstance().removeRequest(requestId);
        if (request instanceof VcodeLoginRequest) {
            MagicLoadCallback.onFailure((VcodeLoginRequest) request, -100, null);
        } else {
            // This built response keeps the request id, unlike the built responses in the other
            // processors, and uses error code -100.
            ResponseCommon response = new ResponseCommon.Builder().requestid(requestId)
                                                                  .errcode(Integer.valueOf(-100))
                                                                  .build();
            ShopeeApplication.get().appComponent.newLoginProcessor().onLoginFailed(response);
        }
    }
}
