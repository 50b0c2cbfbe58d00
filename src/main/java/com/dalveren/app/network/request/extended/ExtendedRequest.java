package com.dalveren.app.network.request.extended;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.compat.CompatMessageRequest;
import com.dalveren.app.network.request.ProtocolRequest;
import com.dalveren.app.util.CommandNameRegistry;
import com.squareup.wire.Message;

/**
 * Sends the message under code 255, with a two-byte header in front of the encoded payload.
 */
public abstract class ExtendedRequest extends ProtocolRequest implements CompatMessageRequest {
    @Override
    public void send() {
        Message message = buildMessage();
        byte[] payload = message.toByteArray();
        // Payload is prefixed with the command type and the type code
        byte[] array = new byte[payload.length + 2];
        array[0] = (byte) getCommandType();
        array[1] = (byte) getTypeCode();

        for (int i = 0, byteLength = payload.length; i < byteLength; i++) {
            array[i + 2] = payload[i];
        }
        TcpPacket packet = new TcpPacket(255, array);

        String cmdName = CommandNameRegistry.INSTANCE.getName(getTypeCode());
        // A missing name does not stop the send; a placeholder name is passed instead.
        if (cmdName == null) {
            cmdName = "Not supported!";
        }
        NetworkManager.getInstance().send(packet, cmdName, requestIdGenerator.nextRequestId(), message);
    }

    public abstract int getCommandType();

    /** The type of the extended request, sent right after the command type. */
    public abstract int getTypeCode();

    /** Every extended request goes out under the extended command. */
    @Override
    public int getCommandId() {
        return 255;
    }
}
