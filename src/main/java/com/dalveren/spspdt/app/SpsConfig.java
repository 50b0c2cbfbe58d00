package com.dalveren.spspdt.app;

import android.os.Handler;

import java.util.HashMap;

import javax.net.ssl.KeyManager;

/**
 * Plain holder of client settings. Fields stay public and mutable, and SpsClient writes cachedType
 * back after build.
 */
public final class SpsConfig {
    public boolean enabled;
    public long timeoutMillis;
    public boolean useTls;
    public boolean allowRetry;
    public String userId;
    /**
     * 0 means unresolved: SpsClient.getType replaces 0 with DeviceInfo.getMetaDataInt() on first
     * read.
     */
    public int cachedType;
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> params = new HashMap<>();
    public KeyManager[] keyManagers = null;
    public Handler.Callback callback = null;

    /**
     * Maps and the key-manager array are kept by reference, not copied. A config therefore shares
     * the Builder's maps, and later setHeaders or setParams calls on that Builder change configs
     * already built.
     */
    private SpsConfig(boolean enabled, long timeoutMillis, boolean useTls, boolean allowRetry, String userId, HashMap<String, String> headers,
                      HashMap<String, String> params, KeyManager[] keyManagers, Handler.Callback callback, int cachedType) {
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.useTls = useTls;
        this.allowRetry = allowRetry;
        this.userId = userId;
        this.headers = headers;
        this.params = params;
        this.keyManagers = keyManagers;
        this.callback = callback;
        this.cachedType = cachedType;
    }


    /**
     * Fields left unset keep Java defaults: false, 0 or null.
     */
    public static final class Builder {
        private boolean enabled;
        private long timeoutMillis;
        public boolean useTls;
        private boolean allowRetry;
        private String userId;
        private int cachedType;
        private final HashMap<String, String> headers = new HashMap<>();
        private final HashMap<String, String> params = new HashMap<>();
        private KeyManager[] keyManagers = null;
        public Handler.Callback callback = null;


        public SpsConfig build() {
            return new SpsConfig(enabled, timeoutMillis, useTls, allowRetry, userId, headers, params, keyManagers, callback, cachedType);
        }

        public Builder setUseTls(boolean useTls) {
            this.useTls = useTls;
            return this;
        }

        /**
         * Replaces rather than merges: the map is cleared first, so null or empty input leaves no
         * headers.
         */
        public Builder setHeaders(HashMap<String, String> headerParams) {
            this.headers.clear();
            if (headerParams != null && !headerParams.isEmpty()) {
                this.headers.putAll(headerParams);
            }
            return this;
        }

        public Builder setParams(HashMap<String, String> putParams) {
            this.params.clear();
            if (putParams != null && !putParams.isEmpty()) {
                this.params.putAll(putParams);
            }
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }


        public Builder setCachedType(int cachedType) {
            this.cachedType = cachedType;
            return this;
        }

        /**
         * Keeps the varargs array itself. A call with no arguments stores an empty array, not
         * null.
         */
        public Builder setKeyManagers(KeyManager... keyManagers) {
            this.keyManagers = keyManagers;
            return this;
        }

        public Builder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setAllowRetry(boolean allowRetry) {
            this.allowRetry = allowRetry;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCallback(Handler.Callback callback) {
            this.callback = callback;
            return this;
        }
    }

}
