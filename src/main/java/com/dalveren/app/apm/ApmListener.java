package com.dalveren.app.apm;

import com.dalveren.shopeenetwork.common.tcp.PushInterceptor;
import com.dalveren.shopeenetwork.common.tcp.TcpErrorType;
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor;

/**
 * Receives TCP connection lifecycle callbacks, plus a generic event report carrying an id, a host
 * and a port.
 */
public interface ApmListener {
    void onConnected();

    void onConnectEnd(PushInterceptor.Result result);

    void onConnectError(TcpInterceptor.Result result);

    void onConnectStart(TcpInterceptor.Chain chain);

    void onRequest(TcpErrorType error);

    void reportEvent(String id, String host, int port);
}
