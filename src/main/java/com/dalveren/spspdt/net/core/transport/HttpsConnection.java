/*
 * Drives one HTTPS request through an HttpsURLConnection. openConnection casts and configures the
 * connection: socket factory, method, timeouts, fixed headers and optional host-name checking.
 * writeRequest or flushRequest then streams the body, and readResponse or readResponseAsync wraps
 * the status, body stream, headers, user agent and length into an HttpResponse. The connection
 * field is the shared state, and the configuration object supplies the timeout, user agent,
 * parameters, body and verification flag.
 */
package com.dalveren.spspdt.net.core.transport;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.http.HttpClient;
import com.dalveren.spspdt.net.core.HttpResponse;
import com.dalveren.spspdt.net.core.part.CursorCloser;
import com.dalveren.spspdt.net.core.part.MultipartPart;
import com.dalveren.spspdt.net.core.request.Callback2;
import com.dalveren.spspdt.net.core.request.ProgressListener;
import com.dalveren.spspdt.net.form.RequestConfig;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * HTTPS transport over HttpsURLConnection. openConnection must run first, because every other
 * method except disconnect reads the httpsConnection field it sets.
 */
public class HttpsConnection extends HttpMethod {
    private HttpsURLConnection httpsConnection;
    /**
     * Null when the two-argument constructor is used; it is handed unchanged to the body's
     * writeTo.
     */
    private ProgressListener progressListener;

    public HttpsConnection(HttpClient httpClient, RequestConfig config) {
        super(httpClient, config);
    }

    public HttpsConnection(HttpClient httpClient, RequestConfig config, ProgressListener progressListener) {
        super(httpClient, config);
        this.progressListener = progressListener;
    }

    // Checks the host name with the platform's default verifier.
    private static boolean verifyHostname(String urlHostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(urlHostname, session);
    }

    @Override
    public void closeStream() {
        // Closes the inherited output stream that writeRequest opened, passing the inherited url
        // along.
        CursorCloser.close(outputStream, url);
    }

    @Override
    public void writeRequest() throws IOException {
        // Output must be enabled and the header set before getOutputStream, because that call
        // connects and a connected HttpURLConnection rejects further request properties.
        httpsConnection.setDoOutput(true);
        httpsConnection.setRequestProperty(StringGuard.decrypt("0C20014455013B1D64363F0A", "OOo00oO00"), encodeParams(config.getParams()));
        this.outputStream = new DataOutputStream(httpsConnection.getOutputStream());
        MultipartPart requestBody = config.getRequestBody();
        // With no body, as when neither params nor a body were set in the builder, the stream is
        // still opened but nothing is written to it.
        if (requestBody != null) {
            requestBody.setOutput(outputStream);
            requestBody.writeTo(progressListener);
        }
    }

    @Override
    public HttpResponse readResponse() throws IOException {
        Map<String, List<String>> headers;
        try {
            // A failure while reading headers is printed and leaves headers null, so the response
            // is still built from the status code and stream.
            headers = httpsConnection.getHeaderFields();
        } catch (Throwable t) {
            t.printStackTrace();
            headers = null;
        }
        // getResponseCode is not guarded, so its IOException propagates to the caller.
        return new HttpResponse(httpsConnection.getResponseCode(),
                responseStream(httpsConnection), headers, config.getUserAgent(), httpsConnection.getContentLength());
    }

    @Override
    public void openConnection(URLConnection httpUrlConnection, String method) throws ProtocolException {
        // The cast throws ClassCastException if the connection is not HTTPS; every later method
        // depends on this field.
        this.httpsConnection = (HttpsURLConnection) httpUrlConnection;
        httpsConnection.setSSLSocketFactory(client.getSslSocketFactory());
        httpsConnection.setRequestMethod(method);
        httpsConnection.setUseCaches(true);
        // One config value, in milliseconds, bounds both connecting and each read; the builder's
        // default is 13000.
        httpsConnection.setConnectTimeout(config.getTimeoutMillis());
        httpsConnection.setReadTimeout(config.getTimeoutMillis());
        httpsConnection.setRequestProperty(StringGuard.decrypt("7153532A403B1D230E5E57452E572A", "000O0O0oo"),
                StringGuard.decrypt("1558427301", "o0o0Ooooo"));
        httpsConnection.setRequestProperty(StringGuard.decrypt("0C070E423C2A1B", "Ooo0OOooO"), config.getUserAgent());
        httpsConnection.setRequestProperty(StringGuard.decrypt("0C5F01012A2C3B592021", "O0ooOOO0O"),
                StringGuard.decrypt("242A2A1F62710359190A", "oOOoO0o0o"));
        // When the flag is set, host names are checked through verifyHostname.
        if (config.isHostnameVerificationEnabled()) {
            // The flag is read only here, so setHostnameVerificationEnabled takes effect only if
            // it is called before openConnection; when the flag is false, the connection keeps its
            // default verifier.
            httpsConnection.setHostnameVerifier((s, sslSession) -> verifyHostname(s, sslSession));
        }
    }

    @Override
    public void flushRequest() throws IOException {
        // Only writes the body. The response is read later through readResponse or
        // readResponseAsync.
        writeRequest();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void readResponseAsync(Callback2 callback) throws IOException {
        // Builds the same response as readResponse, but hands it to the callback instead of
        // returning it.
        Map<String, List<String>> headers;
        try {
            headers = httpsConnection.getHeaderFields();
        } catch (Throwable t) {
            t.printStackTrace();
            headers = null;
        }
        callback.onResponse(new HttpResponse(httpsConnection.getResponseCode(),
                responseStream(httpsConnection), headers, config.getUserAgent(), httpsConnection.getContentLength()));
    }

    @Override
    public void disconnect() {
        // Guards calls made before openConnection has set the field.
        if (httpsConnection != null) {
            httpsConnection.disconnect();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onRetry() {
    }
}
