// Stand-in for the private TCP library com.beetalklib (no registry serves it).
package com.beetalklib.network.app.support;

/** Receives a command's payload that came as text rather than as a protobuf message. */
public interface ByteListener {
    void handleBytes(byte[] data, int length);
}
