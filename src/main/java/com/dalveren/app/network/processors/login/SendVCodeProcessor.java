/*
 * Handles responses for command id 15 and also exposes parse, which returns the request id paired
 * with the full response for users of the ProtoParser interface. In onPacket a non-zero error code
 * posts SEND_V_CODE_FAIL with an AuthResultData. A zero code removes the stored request, and if
 * that request is a SendVcodeRequest it posts SEND_V_CODE_SUCCESS with a SendVCodeSuccessData
 * built from the response and the request's sign-up flag. onMessage posts the failure event from a
 * built response.
 */
package com.dalveren.app.network.processors.login;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.compat.ProtoParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.AuthResultData;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.network.request.login.SendVcodeRequest;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;
import java.util.List;

public class SendVCodeProcessor extends BaseProcessor implements ProtoParser<ResponseCommon> {

    @Override
    public Pair<String, ResponseCommon> parse(byte[] data) throws IOException {
        // Parses the whole array, whereas onPacket takes an explicit length and may ignore
        // trailing bytes.
        ResponseCommon response = NetworkCodec.wire.parseFrom(data, 0, data.length, ResponseCommon.class);
        return new Pair<>(response.requestid, response);
    }

    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);

        cancelRequest(response.requestid);

        if (response.errcode != 0) {
            postFailure(response);
        } else {
            // Only a request still registered as a SendVcodeRequest produces SEND_V_CODE_SUCCESS.
            // Otherwise a successful response posts nothing.
            ProtocolRequest request = NetworkRequestManager.getInstance().removeRequest(response.requestid);
            if (request instanceof SendVcodeRequest) {
                // The sign-up flag comes from the request, not the response, which is why the
                // request must still be registered.
                boolean isSignUpFlow = ((SendVcodeRequest) request).isSignUpFlow();
                String requestId = response.requestid;
                // A null delivery channel falls back to ResponseCommon's default constant.
                int otpDeliveryChannel = response.otp_delivery_channel != null ? response.otp_delivery_channel.intValue() :
                        ResponseCommon.DEFAULT_OTP_DELIVERY_CHANNEL;
                // A null channel list is replaced by the default list, while an empty list from
                // the server is kept as it is.
                List<Integer> availableChannels = response.otp_available_channels != null ? response.otp_available_channels :
                        ResponseCommon.DEFAULT_OTP_AVAILABLE_CHANNELS;
                String magicLoadToken = response.m_token;
                // The sixth argument is always an empty string; the tracking id, cooldown and
                // hidden channels are passed straight from the response.
                SendVCodeSuccessData sendVCodeSuccess = new SendVCodeSuccessData(requestId, isSignUpFlow,
                        otpDeliveryChannel, availableChannels, magicLoadToken, "", response.otp_tracking_id, response.select_channel_cooldown_second, response.hidden_available_channels);
                EventBus.post("SEND_V_CODE_SUCCESS", new EventBusMessage(sendVCodeSuccess), EventBus.BusType.NETWORK_BUS);
            }
        }
    }

    @Override
    public int cmdId() {
        return 15;
    }

    @Override
    public void onMessage(String requestId) {
        // The built response has error code -100 and no request id or message.
        ResponseCommon response = new ResponseCommon.Builder().errcode(Integer.valueOf(-100)).build();
        postFailure(response);
    }

    /**
     * Public and not final, unlike postFailure in the sibling processors, so a subclass can
     * override it.
     */
    public void postFailure(ResponseCommon response) {
        AuthResultData authResultData = new AuthResultData(response.errcode, response.err_message, response);
        EventBus.post("SEND_V_CODE_FAIL", new EventBusMessage(authResultData), EventBus.BusType.NETWORK_BUS);
    }
}
