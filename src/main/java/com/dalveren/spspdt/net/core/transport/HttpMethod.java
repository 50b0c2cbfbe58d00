package com.dalveren.spspdt.net.core.transport;

import com.dalveren.spspdt.http.HttpClient;
import com.dalveren.spspdt.net.core.HttpResponse;
import com.dalveren.spspdt.net.core.part.MultipartPart;
import com.dalveren.spspdt.net.core.request.Callback2;
import com.dalveren.spspdt.net.form.HeaderMap;
import com.dalveren.spspdt.net.form.RequestConfig;
import com.dalveren.spspdt.net.form.RequestParams;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * One request of the SDK's HTTP client: opens the connection, writes the body when the method
 * sends one, reads the response, and retries up to the request's retry count.
 */
public abstract class HttpMethod {

    /** The request kind: POST sends the body; the others only read. */
    public enum MethodType {
        GET("GET"),
        POST("POST"),
        HTTPS("GET");

        public final String method;

        MethodType(String method) {
            this.method = method;
        }
    }

    protected final HttpClient client;
    protected final RequestConfig config;
    protected final String url;
    protected DataOutputStream outputStream;

    protected HttpMethod(HttpClient client, RequestConfig config) {
        this.client = client;
        this.config = config;
        this.url = config.getUrl();
    }

    public abstract void closeStream();

    public abstract void writeRequest() throws IOException;

    public abstract HttpResponse readResponse() throws IOException;

    public abstract void onStart();

    public abstract void openConnection(URLConnection urlConnection, String method) throws ProtocolException;

    public abstract void onFinish();

    public abstract void onRetry();

    public abstract void flushRequest() throws IOException;

    public abstract void readResponseAsync(Callback2 callback) throws IOException;

    public abstract void disconnect();

    /** The response body's stream (the error stream for an error status). */
    protected static InputStream responseStream(HttpURLConnection connection) {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            return connection.getErrorStream();
        }
    }

    /** The body's content type: multipart (with the parts' boundary) when there are params. */
    protected String encodeParams(RequestParams params) {
        if (params != null) {
            return "multipart/form-data; boundary=" + MultipartPart.BOUNDARY;
        }
        return config.getContentType();
    }

    private void connect() throws IOException {
        Proxy proxy = client != null ? client.getProxy() : null;
        URL target = new URL(url);
        URLConnection connection = proxy != null ? target.openConnection(proxy) : target.openConnection();
        MethodType type = config.getProtocol() != null ? config.getProtocol() : MethodType.HTTPS;
        openConnection(connection, type.method);
        HeaderMap headers = config.getHeaders();
        if (headers != null && headers.getHeaders() != null) {
            for (Map.Entry<String, List<String>> header : headers.getHeaders().entrySet()) {
                if (header.getValue() != null) {
                    for (String value : header.getValue()) {
                        connection.addRequestProperty(header.getKey(), value);
                    }
                }
            }
        }
        if (type == MethodType.POST) {
            flushRequest();
        }
    }

    /** Runs the request on this thread; the last failure is thrown once the retries are used. */
    public HttpResponse execute() throws IOException {
        onStart();
        IOException failure = null;
        try {
            for (int attempt = 0; attempt <= Math.max(0, config.getMaxRetries()); attempt++) {
                if (attempt > 0) {
                    onRetry();
                }
                try {
                    connect();
                    return readResponse();
                } catch (IOException e) {
                    failure = e;
                    disconnect();
                } finally {
                    closeStream();
                }
            }
        } finally {
            onFinish();
        }
        throw failure != null ? failure : new IOException("request not sent");
    }

    /** Runs the request and hands the response, or the last failure, to the callback. */
    public void enqueue(Callback2 callback) {
        onStart();
        IOException failure = null;
        try {
            for (int attempt = 0; attempt <= Math.max(0, config.getMaxRetries()); attempt++) {
                if (attempt > 0) {
                    onRetry();
                }
                try {
                    connect();
                    if (callback != null) {
                        readResponseAsync(callback);
                    }
                    return;
                } catch (IOException e) {
                    failure = e;
                    disconnect();
                } finally {
                    closeStream();
                }
            }
        } finally {
            onFinish();
        }
        if (callback != null) {
            callback.onFailure(failure);
        }
    }
}
