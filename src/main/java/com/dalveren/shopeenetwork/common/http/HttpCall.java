package com.dalveren.shopeenetwork.common.http;

import com.dalveren.shopeenetwork.common.Call2;

import java.io.IOException;

/** One HTTP call of a request: run it on the caller's thread (execute) or in the background (enqueue). */
public abstract class HttpCall implements Call2<HttpRequest, HttpResponse> {
    public final HttpRequest request;

    protected HttpCall(HttpRequest request) {
        this.request = request;
    }

    public abstract void enqueue(CallCallback callback);

    public abstract HttpResponse execute() throws IOException;
}
