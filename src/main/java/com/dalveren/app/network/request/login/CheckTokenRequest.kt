package com.dalveren.app.network.request.login

import android.util.Base64
import com.beetalklib.network.tcp.TcpPacket
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.protocol.action.Login
import okio.ByteString

/**
 * Checks a stored account's session token with the server: a token login of that account
 * (command 13, as the other login requests), so the account switcher can move to it without
 * asking for its password. The answer comes back under the request's id.
 */
class CheckTokenRequest(
    val userId: Int,
    val token: String,
    val username: String?,
    val phoneNumber: String?,
    val email: String?,
    val deviceId: String
) : ProtocolRequest() {

    override fun createPacket(): TcpPacket {
        val builder = Login.Builder()
            .requestid(requestIdGenerator.nextRequestId())
            .token(token)
            .password("")
            .username(username ?: "")
            .phone(phoneNumber ?: "")
            .email(email ?: "")
            .country("ES")
            .is_web(false)
            .is_user_login(true)
            .timestamp((System.currentTimeMillis() / 1000).toInt())
        // The stored device id is Base64 text, as the other login requests send it.
        if (deviceId.isNotEmpty()) {
            builder.deviceid(ByteString.of(*Base64.decode(deviceId, Base64.DEFAULT)))
        }
        return TcpPacket(13, builder.build().toByteArray())
    }
}
