package com.dalveren.app.apm;

import com.dalveren.shopeenetwork.common.tcp.TcpConnectEvent;
import com.dalveren.shopeenetwork.common.tcp.TcpConnectResult;
import com.dalveren.shopeenetwork.common.tcp.TcpEvent;

/**
 * Receives TCP connection lifecycle callbacks, plus a generic event report carrying a message and
 * a numeric code.
 */
public interface ApmListener {
    void onConnected();

    void onConnectEnd(TcpConnectResult result);

    void onConnectError(TcpEvent.Error error);

    void onConnectStart(TcpConnectEvent.Start start);

    void onRequest(TcpEvent.Request request);

    void reportEvent(String event, String message, int code);
}
