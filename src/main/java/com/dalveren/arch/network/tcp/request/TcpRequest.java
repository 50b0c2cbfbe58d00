package com.dalveren.arch.network.tcp.request;

import com.dalveren.app.network.BBRequestId;
import com.dalveren.arch.network.manager.NetworkManager;

/**
 * A request sent over the TCP connection. Its id goes into the request message (as
 * requestIdGenerator.nextRequestId()) and comes back in the reply, where the processor finds the
 * request again once prepare() has registered it.
 */
public abstract class TcpRequest {

    /** Hands out the request's id for the message being built. */
    public static final class RequestIdGenerator {
        private final BBRequestId requestId;

        RequestIdGenerator(BBRequestId requestId) {
            this.requestId = requestId;
        }

        public String nextRequestId() {
            return requestId.asString();
        }
    }

    public final BBRequestId requestId;
    public final RequestIdGenerator requestIdGenerator;

    public TcpRequest() {
        this(new BBRequestId());
    }

    public TcpRequest(BBRequestId requestId) {
        this.requestId = requestId;
        this.requestIdGenerator = new RequestIdGenerator(requestId);
    }

    /** Registers the request under its id, so that the reply's processor can find it. */
    public void prepare() {
        NetworkManager.getInstance().requests.put(requestId.asString(), this);
    }
}
