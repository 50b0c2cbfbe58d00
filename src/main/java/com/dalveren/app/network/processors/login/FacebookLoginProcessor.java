package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * Handles packet type 77, the answer to FacebookLoginRequest. 59 (no account yet) posts
 * FACEBOOK_LOGIN_REGISTER, 0 finishes the login as login method 3, and any other code posts
 * FACEBOOK_LOGIN_FAIL with an AuthResultData wrapping the response.
 */
public class FacebookLoginProcessor extends BaseProcessor {
    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        cancelRequest(response.requestid);
        if (response.errcode == 59) {
            EventBus.post("FACEBOOK_LOGIN_REGISTER", new EventBusMessage(), EventBus.BusType.NETWORK_BUS);
        } else if (response.errcode == 0) {
            ShopeeApplication.get().appComponent.newLoginProcessor().handleLoginResponse(response, 3);
        } else {
            EventBus.post("FACEBOOK_LOGIN_FAIL",
                    new EventBusMessage(new AuthResultData(response.errcode, response.err_message, response)),
                    EventBus.BusType.NETWORK_BUS);
        }
    }

    @Override
    public int cmdId() {
        return 77;
    }
}
