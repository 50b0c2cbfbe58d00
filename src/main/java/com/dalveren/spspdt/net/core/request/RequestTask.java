/*
 * Binds a request config to a transport chosen once at construction. If the URL starts with a
 * decoded prefix the transport is an HttpsConnection, otherwise it is an HttpTransport.
 * getResponse runs that transport on the caller's thread. run, invoked by the dispatcher, passes
 * the stored callback to the transport's enqueue.
 */
package com.dalveren.spspdt.net.core.request;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.http.HttpClient;
import com.dalveren.spspdt.net.form.RequestConfig;
import com.dalveren.spspdt.net.core.HttpResponse;
import com.dalveren.spspdt.net.core.transport.HttpMethod;
import com.dalveren.spspdt.net.core.transport.HttpTransport;
import com.dalveren.spspdt.net.core.transport.HttpsConnection;

import java.io.IOException;

public class RequestTask implements Runnable {

    private final HttpMethod transport;
    private final RequestConfig request;
    private final Callback2 callback ;

    public RequestTask(HttpClient client, RequestConfig request, Callback2 callback , ProgressListener listener) {
        this.callback = callback ;
        this.request = request;
        // The prefix test is case-sensitive, and both transport kinds receive the same client,
        // config and listener.
        this.transport = request.getUrl().startsWith(StringGuard.decrypt("58441B3F1C", "00oOoo0Oo")) ? new HttpsConnection(client, request, listener) : new HttpTransport(client, request, listener);
    }

    public HttpMethod getTransport() {
        return this.transport;
    }

    public RequestConfig getRequest() {
        return this.request;
    }

    @Override
    public boolean equals(Object other) {
        // Another RequestTask counts as equal when its URL matches ignoring case, so two tasks
        // differing only in letter case are equal. Any other object falls back to identity.
        return other != null && other instanceof RequestTask ? this.request.getUrl().equalsIgnoreCase(((RequestTask) other).getRequest().getUrl()) : super.equals(other);
    }

    public HttpResponse getResponse() throws IOException {
        return this.transport.execute();
    }

    @Override
    public void run() {
        this.transport.enqueue(this.callback  );
    }
}
