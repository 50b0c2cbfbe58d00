/*
 * Builds the logout packet from fields that the caller sets directly. The Base64 device id is
 * decoded to raw bytes, and the user id, password, both access tokens and the session token are
 * copied into a Logout message with a fresh request id, sent with code 165.
 */
package com.dalveren.app.network.request.login;

import android.util.Base64;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.protocol.action.Logout;

import okio.ByteString;

public class LogoutRequest extends ProtocolRequest {

    public int userId;
    public String deviceId;
    public String token;
    public String passwd;
    public String bkAccessToken;
    public String fbAccessToken;

    public LogoutRequest() {
    }

    @Override
    public TcpPacket createPacket() {
        Logout.Builder builder = new Logout.Builder();
        builder.requestid(requestIdGenerator.nextRequestId())
                .deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)))
                .passwd(passwd)
                .userid(userId)
                .bk_access_token(bkAccessToken)
                .fb_access_token(fbAccessToken)
                .token(token);

        return new TcpPacket(165, builder.build().toByteArray());
    }
}
