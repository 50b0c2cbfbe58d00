package com.dalveren.shopeenetwork.common.tcp;

import com.dalveren.core.context.BaseContext;

public interface TcpClient {
    boolean isConnected();

    boolean isReady();

    void connect();

    void disconnect();

    void addPushInterceptor(BaseContext context, PushInterceptor interceptor);

    /**
     * Returns a handler that writes the request when handled and reports its reply to the listener.
     */
    TcpRequestHandler sendAsync(BaseContext context, TcpRequest request);

    void addInterceptor(BaseContext context, TcpInterceptor interceptor);
}
