/*
 * Implements TcpInfoBuilder with setters that ignore their argument and return the same instance,
 * so fluent chains keep compiling and running while nothing is stored or built.
 */
package com.dalveren.luban.api.network.tcp

class NoopTcpInfoBuilder: TcpInfoBuilder {
    /**
     * Returning this instead of a new builder keeps a chain such as
     * setRequestId(id).setHost(h).setPort(p) on one object; the same holds for every setter below.
     */
    override fun setRequestId(rid: String): TcpInfoBuilder = this

    override fun setHost(command: String): TcpInfoBuilder = this

    override fun setErrorMessage(connectionUUID: String): TcpInfoBuilder = this

    override fun setConnectTime(connectTime: Long): TcpInfoBuilder = this

    override fun setSentBytes(sentBytes: Long): TcpInfoBuilder = this

    override fun setReceivedBytes(receivedBytes: Long): TcpInfoBuilder = this

    override fun setProtocol(libName: String): TcpInfoBuilder = this

    override fun setDuration(duration: Long): TcpInfoBuilder = this

    override fun setStatusCode(statusCode: Int): TcpInfoBuilder = this

    override fun setIp(pageId: String): TcpInfoBuilder = this

    override fun setPort(port: Int): TcpInfoBuilder = this

    override fun setUrl(errorCause: String): TcpInfoBuilder = this

    override fun setRetryCount(retryCount: Int): TcpInfoBuilder = this
}
