/*
 * Handles responses for command id 16. After cancelRequest, a zero error code posts
 * PHONE_VERIFY_SUCCESS with a PhoneSignupData built from the request id, OTP token and vcode
 * token. Any other code posts PHONE_VERIFY_ERROR with an AuthResultData. onMessage posts the same
 * error event from a built response.
 */
package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.ui.auth.signup.phone.PhoneSignupData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class PhoneVerifyProcessor extends BaseProcessor {
    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        cancelRequest(response.requestid);
        final boolean actionSuccess = response.errcode == 0;

        if (actionSuccess) {
            // The second PhoneSignupData argument is fixed at 0 for every success.
            EventBus.post("PHONE_VERIFY_SUCCESS", new EventBusMessage(
                    new PhoneSignupData(response.requestid, 0,
                            response.otp_token,
                            response.vcode_token)), EventBus.BusType.NETWORK_BUS);
        } else {
            postFailure(response);
        }
    }

    @Override
    public int cmdId() {
        return 16;
    }

    @Override
    public void onMessage(String requestId) {
        // The built response carries error code -100 but no request id, so the error event cannot
        // be matched to a particular request.
        ResponseCommon response = new ResponseCommon.Builder().errcode(Integer.valueOf(-100)).build();
        postFailure(response);
    }

    public final void postFailure(ResponseCommon response) {
        AuthResultData authResultData = new AuthResultData(response.errcode, response.err_message, response);
        EventBus.post("PHONE_VERIFY_ERROR", new EventBusMessage(authResultData), EventBus.BusType.NETWORK_BUS);
    }
}
