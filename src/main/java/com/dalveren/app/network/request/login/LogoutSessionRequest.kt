/*
 * Builds the logout packet: the Base64 device id is decoded to raw bytes and sent with the user
 * id, token and a fresh request id as a Logout message.
 */
package com.dalveren.app.network.request.login

import android.util.Base64
import com.beetalklib.network.tcp.TcpPacket
import com.dalveren.app.network.request.ProtocolRequest
import com.dalveren.protocol.action.Logout
import okio.ByteString

class LogoutSessionRequest(val userId: Int, private val deviceId: String, private val shopeeToken: String) : ProtocolRequest() {

    override public fun createPacket(): TcpPacket {
        val deviceIdStringData = Base64.decode(deviceId, Base64.DEFAULT)
        val builder =
            Logout.Builder()
                .requestid(requestIdGenerator.nextRequestId())
                .deviceid(ByteString.of(*deviceIdStringData))
                .userid(userId)
                .token(shopeeToken)

        // The serialized message goes out under TCP command 165.
        return TcpPacket(165, builder.build().toByteArray())
    }
}
