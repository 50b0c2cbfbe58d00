package com.dalveren.app.network.compat;

import com.squareup.wire.Message;

/**
 * A request that gives its message and command and lets ProtocolRequest.send() build and send the
 * packet.
 */
public interface CompatMessageRequest {
    Message buildMessage();

    int getCommandId();
}
