package com.dalveren.shopeenetwork.common.tcp;

/**
 * Sees every request before it is written (onRequest) and its reply or failure (onResponse); each
 * returns what the next interceptor gets.
 */
public interface TcpInterceptor {

    Chain onRequest(Chain chain);

    Result onResponse(Result result);

    interface Chain {
        TcpRequest request();
    }

    interface Result {
        Chain chain();

        TcpResponse response();
    }
}
