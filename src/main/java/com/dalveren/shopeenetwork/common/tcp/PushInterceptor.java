package com.dalveren.shopeenetwork.common.tcp;

/**
 * Sees every packet the server sends that answers no request (a push).
 */
public interface PushInterceptor {

    Result onResponseFinished(Result result);

    interface Result {
        TcpResponse response();
    }

    /** Supplies a response for a push handler on demand. */
    interface Callback {
        TcpResponse getConnection();
    }
}
