package com.dalveren.shopeenetwork.common.tcp;

import java.io.InputStream;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a parser function into a PacketReader: setStream stores the stream, and each read passes
 * it to the parser.
 */
public final class TcpPacketReader implements PacketReader {
    public final Function1<InputStream, ?> parser;
    public InputStream stream;

    public TcpPacketReader(Function1<InputStream, ?> parser) {
        this.parser = parser;
    }

    @Override
    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public Packet read() {
        // Calling this before setStream hands the parser null. A result that is not a Packet
        // throws ClassCastException.
        return (Packet) parser.invoke(stream);
    }
}
