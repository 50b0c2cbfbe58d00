/*
 * Holds the pieces every call shares: one task executor, one SSL helper and an optional HTTP
 * proxy. It hands itself to each RealCall it creates, together with a RequestConfig. Callers pass
 * either a bare URL, which is wrapped in a config with only the URL set, or a config they built
 * themselves. SSL settings are passed through to the helper, and those setters return this so they
 * can be chained.
 */
package com.dalveren.spspdt.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.app.SpsClient;
import com.dalveren.spspdt.net.core.TaskExecutor;
import com.dalveren.spspdt.net.core.request.Call2;
import com.dalveren.spspdt.net.core.request.RealCall;
import com.dalveren.spspdt.net.core.transport.SslHelper;
import com.dalveren.spspdt.net.form.RequestConfig;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocketFactory;

public final class HttpClient {
    /**
     * One executor per client; SpspdtManager.enqueueTask reaches it through getDispatcher.
     */
    private final TaskExecutor dispatcher = new TaskExecutor();
    private final SslHelper sslConfig = new SslHelper();
    /**
     * Stays null until setProxyAddress or setProxy is called, so getProxy returns null by default.
     */
    private Proxy proxy;

    /**
     * Only the URL is set; method, headers and body keep the builder's defaults.
     */
    private RequestConfig createRequest(String url) {
        return new RequestConfig.ConfigBuilder()
                .setUrl(url)
                .build();
    }

    public void setProxyAddress(String host, int port) {
        // Always an HTTP-type proxy; InetSocketAddress throws IllegalArgumentException for a port
        // outside 0..65535.
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    public TaskExecutor getDispatcher() {
        return dispatcher;
    }

    /**
     * @param url 请求地址
     * @return call
     */
    public Call2 newCall(String url) {
        return new RealCall(this, createRequest(url));
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslConfig.getSocketFactory();
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Returns false when the context is null, when there is no active network, or when any step
     * throws; otherwise it returns the active network's availability flag.
     */
    public static boolean isNetworkAvailable() {
        Context context = SpsClient.getInstance().getContext();
        if (context != null) {
            try {
                // The service name is decoded at runtime; a null manager or failed cast is caught
                // by the Throwable handler below and yields false.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringGuard.decrypt("0C2021010A53445919063B36", "oOOoo000o"));
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    return info.isAvailable();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * @param request 请求配置
     * @return call
     */
    public Call2 newCall(RequestConfig request) {
        return new RealCall(this, request);
    }

    public HttpClient configureSsl(HashMap<String, String> headers, KeyManager[] keyManagers) {
        sslConfig.installTrustManager(headers, keyManagers);
        return this;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public HttpClient setSocketFactory(SSLSocketFactory socketFactory) {
        sslConfig.setSocketFactory(socketFactory);
        return this;
    }

}
