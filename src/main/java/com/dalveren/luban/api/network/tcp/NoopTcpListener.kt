/*
 * Provides a singleton TcpEventListener whose callbacks for send start and finish, connect success
 * or failure, and errors all do nothing.
 */
package com.dalveren.luban.api.network.tcp

object NoopTcpListener: TcpEventListener {
    override fun onSendStarted(
        requestId: String,
        info: TcpInfoBuilder
    ) { }

    override fun onConnected() { }

    override fun onConnectFailed(
        id: String,
        host: String,
        port: Int
    ) { }

    override fun onSendFinished(
        requestId: String,
        info: TcpInfoBuilder
    ) { }

    override fun onFailed(error: TcpErrorCode) { }
}
