package com.dalveren.app.network.processors.extended;

import android.util.Pair;

import com.squareup.wire.Message;

/**
 * Handles the replies of one type of extended request (see ExtendedRequest): a reply carries the
 * command type (the priority here) and the request's type code in front of its message.
 */
public interface ResponseProcessor {
    /** The type code of the requests this processor answers. */
    int getCommandId();

    /** The command type of the replies it reads. */
    int getPriority();

    /** Reads the reply's message; returns the request id it answers and the message. */
    Pair<String, ? extends Message> parseResponse(byte[] bytes) throws java.io.IOException;

    void handleResponse(String requestId, Message message);
}
