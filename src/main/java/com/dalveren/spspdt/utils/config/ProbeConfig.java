package com.dalveren.spspdt.utils.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the NTP time probe: hosts, per-request timeout, retries and how long a sync holds.
 */
public final class ProbeConfig {
    public final List<String> hosts;
    public final int timeoutMs;
    public final int maxRetries;
    public final long cacheTimeoutMs;

    private ProbeConfig(Builder builder) {
        this.hosts = builder.hosts;
        this.timeoutMs = builder.timeoutMs;
        this.maxRetries = builder.maxRetries;
        this.cacheTimeoutMs = builder.cacheTimeoutMs;
    }

    public static final class Builder {
        private final List<String> hosts = new ArrayList<>();
        private int timeoutMs = RemoteConfig.DEFAULT_NTP_TIMEOUT_MS;
        private int maxRetries = RemoteConfig.DEFAULT_NTP_RETRIES;
        private long cacheTimeoutMs = RemoteConfig.DEFAULT_NTP_CACHE_MS;

        /** Adds the hosts to the probe's list. */
        public Builder setExtraHosts(List<String> extraHosts) {
            if (extraHosts != null) {
                for (String host : extraHosts) {
                    if (host != null && !host.isEmpty() && !hosts.contains(host)) {
                        hosts.add(host);
                    }
                }
            }
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder setCacheTimeoutMs(long cacheTimeoutMs) {
            this.cacheTimeoutMs = cacheTimeoutMs;
            return this;
        }

        public ProbeConfig build() {
            return new ProbeConfig(this);
        }
    }
}
