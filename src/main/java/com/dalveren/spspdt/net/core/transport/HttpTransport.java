/*
 * Carries one request over a plain HttpURLConnection by filling in the hooks of HttpMethod.
 * openConnection configures the connection: method, caching, timeouts from the config, 1024-byte
 * chunked streaming and three headers. flushRequest then sends the body through writeRequest.
 * readResponse and readResponseAsync build an HttpResponse from the status, body stream, headers,
 * user agent and content length. The connection field is set only in openConnection, so writing
 * and reading depend on it having run first.
 */
package com.dalveren.spspdt.net.core.transport;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.http.HttpClient;
import com.dalveren.spspdt.net.form.RequestConfig;
import com.dalveren.spspdt.net.core.HttpResponse;
import com.dalveren.spspdt.net.core.part.CursorCloser;
import com.dalveren.spspdt.net.core.part.MultipartPart;
import com.dalveren.spspdt.net.core.request.Callback2;
import com.dalveren.spspdt.net.core.request.ProgressListener;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpTransport extends HttpMethod {
    /**
     * Stays null with the two-argument constructor, and is passed as it stands to the body's
     * writeTo.
     */
    private ProgressListener progressListener ;

    public HttpTransport(HttpClient client, RequestConfig request) {
        super(client, request);
    }

    public HttpTransport(HttpClient client, RequestConfig request, ProgressListener progressListener) {
        super(client, request);
        this.progressListener = progressListener ;
    }

    private HttpURLConnection connection;

    @Override
    public void closeStream() {
        // Delegates closing of the body stream opened in writeRequest to CursorCloser, together
        // with the URL.
        CursorCloser.closeQuietly(this.outputStream, this.url);
    }

    @Override
    public void writeRequest() throws IOException {
        // setDoOutput must come before getOutputStream. The header carrying the encoded params
        // must be set before the stream is obtained, because getOutputStream connects and headers
        // can no longer change after that.
        this.connection.setDoOutput(true);
        this.connection.setRequestProperty(StringGuard.decrypt("0C2001440A011B1D3B363F0A", "OOo0ooo0o"), this.encodeParams(this.config.getParams()));
        this.outputStream = new DataOutputStream(this.connection.getOutputStream());
        MultipartPart requestBody = this.config.getRequestBody();
        // With no body, the output stream is still opened but nothing is written to it.
        if (requestBody != null) {
            requestBody.setOutput(this.outputStream);
            requestBody.writeTo(this.progressListener);
        }
    }

    @Override
    public HttpResponse readResponse() throws IOException {
        Map<String, List<String>> headerFields;
        // A failure reading headers is logged and leaves the header map null, so a response can
        // still be built from the status code.
        try {
            headerFields = this.connection.getHeaderFields();
        } catch (Throwable e) {
            e.printStackTrace();
            headerFields = null;
        }
        // An IOException from getResponseCode propagates to the caller, and getContentLength gives
        // -1 when the length is unknown.
        return new HttpResponse(this.connection.getResponseCode(), responseStream(this.connection), headerFields, this.config.getUserAgent(), this.connection.getContentLength());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void openConnection(URLConnection urlConnection, String method) throws ProtocolException {
        this.connection = (HttpURLConnection) urlConnection;
        this.connection.setRequestMethod(method);
        this.connection.setUseCaches(true);
        // One millisecond value serves as both the connect limit and the per-read limit. Per
        // HttpURLConnection, zero means waiting indefinitely.
        this.connection.setConnectTimeout(this.config.getTimeoutMillis());
        this.connection.setReadTimeout(this.config.getTimeoutMillis());
        // Streaming in 1024-byte chunks lets the body be sent without knowing its length first.
        // This must be set before the connection is made.
        this.connection.setChunkedStreamingMode(1024);
        this.connection.setRequestProperty(StringGuard.decrypt("2E0C532A1F1B1D23510108452E080A", "oo0Ooo0o0"), StringGuard.decrypt("1558422C21", "o0ooooo0o"));
        // This header carries the config's user agent, the same value later stored in each
        // HttpResponse.
        this.connection.setRequestProperty(StringGuard.decrypt("2C580E3D1C0A3B", "o0oOooOo0"), this.config.getUserAgent());
        this.connection.setRequestProperty(StringGuard.decrypt("73205E21552C1B26205E", "0O0O0OoOO"), StringGuard.decrypt("045555401D715C06392A", "O000000oO"));
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onRetry() {
    }

    @Override
    public void flushRequest() throws IOException {
       // The body is sent only when the base class calls flushRequest.
       writeRequest();

    }

    @Override
    public void readResponseAsync(Callback2 callback) throws IOException {
        Map<String, List<String>> headerFields;
        try {
            headerFields = this.connection.getHeaderFields();
        } catch (Throwable e) {
            e.printStackTrace();
            headerFields = null;
        }

        callback.onResponse(new HttpResponse(this.connection.getResponseCode(), responseStream(this.connection), headerFields, this.config.getUserAgent(), this.connection.getContentLength()));
    }

    @Override
    public void disconnect() {
        // Does nothing when openConnection has not run yet.
        if (this.connection != null)
            this.connection.disconnect();
    }
}
