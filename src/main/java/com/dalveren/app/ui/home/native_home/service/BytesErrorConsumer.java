/*
 * Error path of a byte download. It stops the trace as failed, then, for a non-null error, prints
 * the stack trace and calls the callback with null bytes.
 */
package com.dalveren.app.ui.home.native_home.service;

import com.dalveren.app.ui.home.native_home.perf.NetworkRequestTrace;

import io.reactivex.functions.Consumer;

public final class BytesErrorConsumer<T> implements Consumer {

    public final NetworkRequestTrace trace;

    public final BytesCallback callback;

    public BytesErrorConsumer(NetworkRequestTrace trace, BytesCallback callback) {
        this.trace = trace;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        // Runs before the null check, so the trace is closed even when no throwable arrives.
        this.trace.stopWithError();
        if (th != null) {
            th.printStackTrace();
            this.callback.onBytes(null);
        }
    }
}
