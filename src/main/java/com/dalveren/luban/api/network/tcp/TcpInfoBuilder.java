/*
 * Declares a fluent builder for one TCP exchange's record. Each setter returns a TcpInfoBuilder,
 * so calls can chain, for example setHost, then setPort, then setDuration.
 */
package com.dalveren.luban.api.network.tcp;

public interface TcpInfoBuilder {

    TcpInfoBuilder setHost(String host);

    TcpInfoBuilder setIp(String ip);

    TcpInfoBuilder setPort(int port);

    TcpInfoBuilder setUrl(String url);

    TcpInfoBuilder setProtocol(String protocol);

    TcpInfoBuilder setStatusCode(int statusCode);

    TcpInfoBuilder setConnectTime(long connectTime);

    TcpInfoBuilder setDuration(long duration);

    TcpInfoBuilder setRequestId(String requestId);

    /**
     * Byte counts are longs, so transfers past the int limit of about 2.1 billion bytes still fit.
     */
    TcpInfoBuilder setSentBytes(long sentBytes);

    TcpInfoBuilder setReceivedBytes(long receivedBytes);

    TcpInfoBuilder setRetryCount(int retryCount);

    TcpInfoBuilder setErrorMessage(String errorMessage);

}
