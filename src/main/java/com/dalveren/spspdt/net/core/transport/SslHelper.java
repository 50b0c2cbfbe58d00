/*
 * Supplies SSL socket factories for HTTPS connections. By default getSocketFactory returns one
 * process-wide factory wrapping the platform default, created lazily under the class lock.
 * installTrustManager or setSocketFactory replace it for a single instance. PinnedTrustManager
 * runs the platform's trust check first. Then, if any pin has a fingerprint, it requires the leaf
 * certificate's subject to contain that pin's subject and its public-key hash to equal the pin's
 * fingerprint. loadKeyStore and createSslContext build an SSLContext from a key store file.
 */
package com.dalveren.spspdt.net.core.transport;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.CryptoUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslHelper {
    public static final String ALGORITHM;
    public static final String KEY_STORE_TYPE;
    public static final String SECRET_PREFIX;
    public static final String SSL_PROTOCOL;
    public static final String TRUST_STORE_TYPE;
    /**
     * Shared by every instance that has no factory of its own; created and read only inside the
     * SslHelper class lock.
     */
    private static SSLSocketFactory cachedSocketFactory;
    /**
     * Per-instance factory set by setSocketFactory or installTrustManager; while null, the shared
     * default is used.
     */
    private SSLSocketFactory socketFactory;

    public static class PinnedTrustManager implements X509TrustManager {
        /**
         * One pin per map entry, with the key as the subject and the value as the fingerprint.
         */
        private List<Pin> pins = new ArrayList<>();
        /**
         * Resolved when the manager is built. If it is null, because lookup failed or no X509
         * manager exists, every server check throws.
         */
        private final X509TrustManager defaultTrustManager = platformTrustManager();

        public class Pin {
            public String fingerprint;
            public String subject;

            public Pin() {
            }
        }

        public PinnedTrustManager(HashMap<String, String> pinMap) {
            // A null or empty map leaves pins empty, so only the platform check applies.
            if (pinMap != null && pinMap.size() > 0) {
                for (Map.Entry<String, String> entry : pinMap.entrySet()) {
                    Pin pin = new Pin();
                    pin.subject = entry.getKey();
                    pin.fingerprint = entry.getValue();
                    this.pins.add(pin);
                }
            }
        }

        private static X509TrustManager platformTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates, and the first X509TrustManager found is returned.
                factory.init((KeyStore) null);
                for (TrustManager trustManager : factory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        return (X509TrustManager) trustManager;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override // javax.net.ssl.X509TrustManager
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override // javax.net.ssl.X509TrustManager
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Validates the chain against the platform's trust store, then rejects when a pin with a fingerprint is configured and none matched.
            X509TrustManager trustManager = this.defaultTrustManager;
            // A missing platform manager or an empty chain is rejected before any other check.
            if (trustManager == null || chain == null || chain.length == 0) {
                throw new CertificateException();
            }
            // Throws CertificateException if the platform does not trust the chain, so pins can
            // only narrow what the platform accepts.
            trustManager.checkServerTrusted(chain, authType);
            // Pinning is enforced only if at least one pin has a non-empty fingerprint. Pins
            // without a fingerprint never take part.
            boolean pinChecked = false;
            for (Pin pin : this.pins) {
                if (!TextUtils.isEmpty(pin.fingerprint)) {
                    pinChecked = true;
                    break;
                }
            }
            boolean pinMatched = false;
            try {
                // Only the leaf certificate is checked, and both tests ignore case. For a subject
                // DN of "CN=api.example.com, O=X" and a pin subject of "example.com", the subject
                // test passes by containment. The leaf's public-key hash must then equal that
                // pin's fingerprint.
                String name = chain[0].getSubjectDN().getName();
                String publicKeyHash = CryptoUtils.getPublicKeyHash(chain[0]);
                for (Pin pin : this.pins) {
                    if (!TextUtils.isEmpty(pin.fingerprint)) {
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pin.subject) && name.toLowerCase().contains(pin.subject.toLowerCase()) && !TextUtils.isEmpty(publicKeyHash) && !TextUtils.isEmpty(pin.fingerprint) && TextUtils.equals(publicKeyHash.toLowerCase(), pin.fingerprint.toLowerCase())) {
                            pinMatched = true;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (pinChecked && !pinMatched) {
                throw new CertificateException(StringGuard.decrypt("592146515C060B4F3D553E4555431B80D3D563077F60752A30271B641F636F622A252A0C64", "0O000oooO"));
            }
        }

        @Override // javax.net.ssl.X509TrustManager
        public X509Certificate[] getAcceptedIssuers() {
            X509TrustManager trustManager = this.defaultTrustManager;
            // Falls back to an empty array when no platform manager was found.
            return trustManager != null ? trustManager.getAcceptedIssuers() : new X509Certificate[0];
        }
    }

    static {
        // Each constant is decoded once at class load. KEY_STORE_TYPE selects the KeyStore type in
        // loadKeyStore, and SSL_PROTOCOL selects the SSLContext protocol in both context builders.
        SECRET_PREFIX = StringGuard.decrypt("6351901747795ACE48B0D98EEAEFF92A26515E", "00ooo0oOo");

        KEY_STORE_TYPE = StringGuard.decrypt("25043C", "oOo00o00o");

        SSL_PROTOCOL = StringGuard.decrypt("1B033C", "OOo0oooOO");

        TRUST_STORE_TYPE  = StringGuard.decrypt("371E7A7F56", "o0OOoo0OO");

        ALGORITHM  = StringGuard.decrypt("3C270E1D5D7A79", "ooO0oOO00");
    }

    public static KeyStore loadKeyStore(String path, String password) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
        // The stream is closed in finally even if load throws. password must be non-null, since
        // toCharArray is called on it.
        FileInputStream fileInputStream = new FileInputStream(path);
        try {
            keyStore.load(fileInputStream, password.toCharArray());
        } finally {
            fileInputStream.close();
        }
        return keyStore;
    }

    private SSLSocketFactory defaultSocketFactory() {
        // The check and the creation both run under the class lock, so concurrent first callers
        // all receive the same instance.
        synchronized (SslHelper.class) {
            if (cachedSocketFactory == null) {
                cachedSocketFactory = new Tls12SocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
            }
            return cachedSocketFactory;
        }
    }

    public static SSLContext createSslContext(String keyStorePassword, String storePath, String trustStorePassword) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // Reads the same file twice. The first read uses keyStorePassword, which is also the key
        // password for the key managers. The second uses trustStorePassword for the trust
        // managers.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(loadKeyStore(storePath, keyStorePassword), keyStorePassword.toCharArray());
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(loadKeyStore(storePath, trustStorePassword));
        SSLContext sslContext = SSLContext.getInstance(SSL_PROTOCOL);
        // A null SecureRandom lets the SSLContext use its default source of randomness.
        sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
        return sslContext;
    }

    public SSLSocketFactory getSocketFactory() {
        SSLSocketFactory factory = this.socketFactory;
        return factory != null ? factory : defaultSocketFactory();
    }

    public void setSocketFactory(SSLSocketFactory factory) {
        this.socketFactory = factory;
    }

    public void installTrustManager(HashMap<String, String> pinMap, KeyManager[] keyManagers) {
        // On any failure the error is logged and socketFactory keeps its previous value, which may
        // be null, so getSocketFactory then returns the shared default.
        try {
            SSLContext sslContext = SSLContext.getInstance(SSL_PROTOCOL);
            sslContext.init(keyManagers, new TrustManager[]{new PinnedTrustManager(pinMap)}, new SecureRandom());
            this.socketFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
