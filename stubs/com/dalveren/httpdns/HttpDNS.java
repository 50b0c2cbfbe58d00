// Stand-in for the HTTP DNS SDK's entry point (the SDK isn't in the tree and no registry serves
// it): it would resolve hosts through its own lookup server. That server can't be reached here, so
// no host has an address from it and requests keep the system's DNS; nothing hands it a context
// or a signing key.
package com.dalveren.httpdns;

import android.content.Context;

import java.util.List;

import okhttp3.OkHttpClient;

public final class HttpDNS {
    private static final HttpDNS INSTANCE = new HttpDNS();
    private static final String VERSION = "1.0.0";

    private Context context;
    private String secKey;
    private OkHttpClient okHttpClient;

    public static HttpDNS getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return VERSION;
    }

    public Context getContext() {
        return context;
    }

    public String getSecKey() {
        return secKey;
    }

    /** The client its lookups would go through. */
    public void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    /** The addresses the lookup server gave for the host, or null when it gave none. */
    public List<String> getIPByDomain(String host) {
        return null;
    }
}
