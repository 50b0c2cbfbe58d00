package com.dalveren.shopeenetwork.common.tcp;

import android.util.Base64;

import kotlin.text.StringsKt;

/**
 * Pairs a request id with raw payload bytes. It stores the array as given and renders both as a
 * small JSON-like text block.
 */
public final class TcpPacket implements Packet {
    public final String requestId;
    public final byte[] payload;

    public TcpPacket(String requestId, byte[] bytes) {
        this.requestId = requestId;
        this.payload = bytes;
    }

    @Override
    public String toJson() {
        // trimIndent drops the leading and trailing blank lines and the smallest common indent.
        // Base64.DEFAULT wraps its output at 76 characters and ends it with a newline, so the
        // encoded bytes can span several lines. The requestId is inserted unquoted.
        return StringsKt.trimIndent("\n" +
                "                            { \n" +
                "                                requestId: " + requestId + ",\n" +
                "                                byteArray: " + Base64.encodeToString(payload, Base64.DEFAULT) + ", \n" +
                "                            }\n" +
                "                        ");
    }

    @Override
    public byte[] getPayload() {
        return this.payload;
    }

    @Override
    public String getRequestId() {
        return this.requestId;
    }
}
