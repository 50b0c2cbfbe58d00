/*
 * Handles responses for command id 93. It parses the packet as a ResponseCommon and passes its
 * request id to cancelRequest. It then posts either ACCOUNT_FOUND_SUCCESS carrying the whole
 * response or ACCOUNT_FOUND_FAIL carrying an AuthResultData. onMessage reuses the same failure
 * path with a built response, so subscribers see one failure event shape from both sources.
 */
package com.dalveren.app.network.processors.login;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class AccountFoundProcessor extends BaseProcessor {
    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        // cancelRequest runs before the error check, so it happens for both successful and failed
        // responses.
        cancelRequest(response.requestid);
        // Any non-zero error code counts as failure; only zero reaches the success event.
        if (response.errcode != 0) {
            postFailure(response);
            return;
        }
        EventBus.post("ACCOUNT_FOUND_SUCCESS", new EventBusMessage(response), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int cmdId() {
        return 93;
    }

    @Override
    public void onMessage(String requestId) {
        // The built response has error code -100 and sets no request id or message.
        ResponseCommon response = new ResponseCommon.Builder().errcode(Integer.valueOf(-100)).build();
        postFailure(response);
    }

    public final void postFailure(ResponseCommon response) {
        AuthResultData authResultData = new AuthResultData(response.errcode, response.err_message, response);
        EventBus.post("ACCOUNT_FOUND_FAIL", new EventBusMessage(authResultData), EventBus.BusType.NETWORK_BUS);
    }
}
