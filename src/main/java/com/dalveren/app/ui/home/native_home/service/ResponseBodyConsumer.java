/*
 * Success path of a byte download. It marks the trace as answered, reads the whole body into
 * memory and passes the bytes to the callback.
 */
package com.dalveren.app.ui.home.native_home.service;

import java.io.IOException;

import com.dalveren.app.ui.home.native_home.perf.NetworkRequestTrace;

import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

public final class ResponseBodyConsumer<T> implements Consumer {

    public final NetworkRequestTrace trace;

    public final BytesCallback callback;

    public ResponseBodyConsumer(NetworkRequestTrace trace, BytesCallback callback) {
        this.trace = trace;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        ResponseBody responseBody = (ResponseBody) obj;
        this.trace.stopWithResponse();
        try {
            this.callback.onBytes(responseBody.source().readByteArray());
        } finally {
            responseBody.close();
        }
    }
}
