package com.dalveren.spspdt.net.core.request;

import com.dalveren.spspdt.net.core.HttpResponse;

import java.io.IOException;

public interface Call2 {
    /**
     * Disconnects the transport that execute or enqueue created, so one of those must run first.
     */
    void cancel();

    /**
     * Only a listener set before the first execute or enqueue reaches the transport.
     */
    Call2 setProgressListener(ProgressListener progressListener);

    /**
     * Runs the request on the calling thread and returns its response.
     */
    HttpResponse execute() throws IOException;

    /**
     * Hands the request to the client's dispatcher; the result is reported to {@code callback}.
     */
    void enqueue(Callback2 callback);
}
