/*
 * X509 trust manager that can also report whether a host is pinned and register a trust manager
 * for a single host.
 */
package com.dalveren.app.network.keymanagers;

import javax.net.ssl.X509TrustManager;

public interface CertPinningTrustManager extends X509TrustManager {
    boolean isHostPinned(String host);

    void setHostTrustManager(String host, X509TrustManager trustManager);
}
