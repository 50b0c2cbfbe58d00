package com.dalveren.shopeenetwork.common.tcp

import com.dalveren.shopeenetwork.common.Call2

/**
 *  A request handler waiting for request to send and capable to handle the response.
 */
abstract class TcpRequestHandler(request: TcpRequest) : Call2<TcpRequest, TcpResponse> {

    /**
     * Retrieve request to send through TCP socket.
     */
    val request: TcpRequest = request

    /**
     * Invoked when request is ready to send via TCP socket and response is received.
     *
     * @param callback Callback for notifying request completion.
     */
    abstract fun handle(callback: TcpListener);
}
