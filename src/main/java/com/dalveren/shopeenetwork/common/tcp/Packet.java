package com.dalveren.shopeenetwork.common.tcp;

/**
 * Contract for a transport packet: request id, raw payload bytes and a JSON rendering.
 */
public interface Packet {
    String toJson();

    byte[] getPayload();

    String getRequestId();
}
