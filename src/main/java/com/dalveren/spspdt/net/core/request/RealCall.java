/*
 * Wraps one request config and builds a single RequestTask lazily, on the first call to execute or
 * enqueue. Later calls reuse that task. A progress listener or callback supplied after the first
 * call is therefore never seen by it. execute runs the task's transport on the calling thread,
 * enqueue hands the task to the client's dispatcher as a Runnable, and cancel disconnects the
 * task's transport.
 */
package com.dalveren.spspdt.net.core.request;

import com.dalveren.spspdt.http.HttpClient;
import com.dalveren.spspdt.net.form.RequestConfig;
import com.dalveren.spspdt.net.core.HttpResponse;

import java.io.IOException;

public class RealCall implements Call2  {

    private final HttpClient client;
    private final RequestConfig originalRequest;

    private RequestTask task;
    /**
     * Copied into the task when the task is created, so it must be set before execute or enqueue.
     */
    private ProgressListener progressListener;

    public RealCall(HttpClient client, RequestConfig request) {
        this.client = client;
        this.originalRequest = request;
    }

    public void cancel() {
        this.task.getTransport().disconnect();
    }

    @Override
    public Call2 setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener ;
        return this;
    }

    public HttpResponse execute() throws IOException {
        if (this.task == null) {
            this.task = new RequestTask(this.client, this.originalRequest, null, this.progressListener);
        }

        return this.task.getResponse();
    }

    public void enqueue(Callback2 responseCallback) {
        if (this.task == null) {
            this.task = new RequestTask(this.client, this.originalRequest, responseCallback, this.progressListener);
        }
        // Runs on every enqueue call, even when the task already existed.
        this.client.getDispatcher().execute(this.task);
    }

    public boolean equals(Object other) {
        return super.equals(other);
    }
}
