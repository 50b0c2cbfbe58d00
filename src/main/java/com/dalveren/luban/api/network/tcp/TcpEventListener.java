/*
 * Declares callbacks across a TCP exchange: connect failure or success, send start and finish with
 * an info builder, and failure by TcpErrorCode.
 */
package com.dalveren.luban.api.network.tcp;

public interface TcpEventListener {

    void onConnectFailed(String host, String ip, int port);

    void onConnected();

    void onSendStarted(String ip, TcpInfoBuilder builder);

    void onSendFinished(String ip, TcpInfoBuilder builder);

    void onFailed(TcpErrorCode code);

}
