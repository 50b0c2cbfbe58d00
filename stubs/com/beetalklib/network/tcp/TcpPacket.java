// Stand-in for the private TCP library com.beetalklib (no registry serves it): the packet the
// app's requests send and its processors receive.
package com.beetalklib.network.tcp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One packet: a command id (0 to 255) and its payload (an encoded protobuf message). On the wire a
 * packet is its length (4 bytes, big-endian, counting the command byte and the payload), the
 * command byte, then the payload.
 */
public class TcpPacket {
    public final int command;
    public final byte[] data;

    public TcpPacket(int command, byte[] data) {
        this.command = command;
        this.data = data != null ? data : new byte[0];
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(data.length + 1);
        out.writeByte(command);
        out.write(data);
        out.flush();
    }

    /** Reads one packet; throws EOFException when the stream ends first. */
    public static TcpPacket readFrom(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 1) {
            throw new IOException("Bad packet length " + length);
        }
        int command = in.readUnsignedByte();
        byte[] data = new byte[length - 1];
        in.readFully(data);
        return new TcpPacket(command, data);
    }
}
