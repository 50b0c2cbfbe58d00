package com.dalveren.app.network.keymanagers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.X509KeyManager;

/**
 * The client certificates (key managers) that features register for their hosts, and the trust
 * manager that pins the hosts' certificates; pinning is on while such a trust manager is set.
 */
public final class KeyManager2 {
    private static final KeyManager2 INSTANCE = new KeyManager2();

    private final Map<String, X509KeyManager> hostKeyManagers = new ConcurrentHashMap<>();

    /** Whether certificate pinning is on; refresh() works it out again. */
    public volatile boolean enabled;

    public volatile CertPinningTrustManager certPinningTrustManager;

    public static KeyManager2 getInstance() {
        return INSTANCE;
    }

    public void setHostKeyManager(String host, X509KeyManager keyManager) {
        hostKeyManagers.put(host, keyManager);
    }

    /** Works out again whether pinning is on, after the settings that install the trust manager changed. */
    public void refresh() {
        enabled = certPinningTrustManager != null;
    }
}
