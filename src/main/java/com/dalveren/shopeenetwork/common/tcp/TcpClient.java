package com.dalveren.shopeenetwork.common.tcp;

import com.dalveren.core.context.BaseContext;

import kotlin.jvm.functions.Function1;

public interface TcpClient {
    boolean isConnected();

    boolean isReady();

    void connect();

    void disconnect();

    /**
     * block receives a PushInterceptor.Builder and must return a builder.
     */
    void configure(BaseContext context, Function1<? super PushInterceptor.Builder, ? extends PushInterceptor.Builder> block);

    void send(BaseContext context, PushInterceptor interceptor);

    /**
     * Unlike send, this returns a TcpRequestHandler for the request.
     */
    TcpRequestHandler sendAsync(BaseContext context, TcpRequest request);

    void addListener(BaseContext context, TcpInterceptor interceptor);
}
