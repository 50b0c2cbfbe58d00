/*
 * Keeps one shared map from host name to resolved address text and saves it, with the time of the
 * last successful lookup, in SpCache so it survives restarts. The private constructor reloads both
 * when the singleton is created. resolve pulls the host out of a URL, skips hosts that are fresh,
 * in flight or offline, and queues a ResolveTask through SpspdtManager. The task's callback stores
 * the result with saveEntry and clears the pending mark. A single lastUpdateTime covers every
 * host, so any successful lookup makes all cached entries count as fresh again.
 */
package com.dalveren.spspdt.net.core;

import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.http.HttpClient;
import com.dalveren.spspdt.http.SpspdtManager;
import com.dalveren.sdk.spspdt.utils.sp.SpCache;
import com.dalveren.spspdt.utils.config.RemoteConfig;
import com.dalveren.spspdt.utils.ntp.TimeChangeMonitor;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsCache {

    private static final String CACHE_KEY = StringGuard.decrypt("3C3F3C6F0B7E63100C2E2C2775", "ooo0O00OO");
    private static final String TIME_KEY = StringGuard.decrypt("63601C302B011C30737173072A301B062275", "00OooOOo0");
    private static final DnsCache INSTANCE = new DnsCache();
    /**
     * Host to address text; only entries with a non-empty host and address are loaded or saved.
     */
    private final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
    /**
     * Used as a set of hosts with a lookup queued or running; the empty-string value carries no
     * meaning.
     */
    private final ConcurrentHashMap<String, String> pending = new ConcurrentHashMap<>();
    /**
     * Synced time of the most recent saveEntry, shared by all hosts; 0 means never, which forces a
     * lookup even for cached hosts.
     */
    private long lastUpdateTime = 0;

    /**
     * Runs on the task's thread, not the caller's; each ResolveTask calls exactly one of the two
     * methods.
     */
    public interface DnsCallback {
        void onResolved(String host, String address);

        void onFailed(String host);
    }

    public static DnsCache getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the cached address of the host, or an empty string if there is none.
     */
    public String getAddress(String host) {
        return hasAddress(host) ? cache.get(host) : "";
    }

    public boolean hasAddress(String host) {
        // A key mapped to an empty string counts as absent, so getAddress returns "" for it too.
        return !TextUtils.isEmpty(host) && cache.containsKey(host) && !TextUtils.isEmpty(cache.get(host));
    }

    /**
     * resolve address
     */
    public synchronized void resolve(String url) {
        String host = extractHost(url);
        // Skips the lookup when the host is cached and fresh: with a timeout of 30000,
        // lastUpdateTime 1000 and synced time 20000, the age 19000 is below the timeout so the
        // call returns; at synced time 40000 the age 39000 lets it go on.
        if (TextUtils.isEmpty(host)
                || (hasAddress(host) && lastUpdateTime > 0 && TimeChangeMonitor.getSyncedTime() - lastUpdateTime < RemoteConfig.getInstance().getSessionTimeoutMs())) {
            return;
        }
        // A second call for a host already pending returns here, so at most one lookup per host is
        // queued at a time.
        if (pending.containsKey(host) || !HttpClient.isNetworkAvailable()) {
            return;
        }

        // The mark must be set before queueing, or a quick second call could queue a duplicate
        // task.
        pending.put(host, "");
        // Both callbacks end in removePending, so success or failure lets the host be resolved
        // again later; a failed lookup keeps any older cached address.
        SpspdtManager.getInstance().enqueueTask(new ResolveTask(host, new DnsCallback() {
            @Override
            public void onResolved(String host, String address) {
                saveEntry(host, address);
                removePending(host);
            }

            @Override
            public void onFailed(String host) {
                removePending(host);
            }

        }));
    }

    /**
     * Does a blocking name lookup in run, so it must run off the main thread; a null callback is
     * allowed and simply gets no result.
     */
    public static class ResolveTask implements Runnable {

        public DnsCallback callback;
        public String host;

        public ResolveTask(String host, DnsCallback callback) {
            this.host = host;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(host)) {
                if (callback != null) {
                    callback.onFailed(host);
                }
                return;
            }
            try {
                // getByName blocks until the system resolver answers, and getHostAddress gives the
                // numeric address as text.
                InetAddress inetAddress = InetAddress.getByName(host);
                if (callback != null) {
                    callback.onResolved(host, inetAddress.getHostAddress());
                }
            } catch (Throwable e) {
                // Any error, including an unknown host, is reported as a failure rather than
                // thrown from run.
                if (callback != null) {
                    callback.onFailed(host);
                }
            }
        }
    }

    private DnsCache() {
        try {
            // Negative stored times are reset to 0 below, which makes every cached entry count as
            // stale.
            lastUpdateTime = SpCache.getLong(StringGuard.decrypt("631F3C6F747E3C300C710C27756F6426220A", "0Oo000ooO"), 0);
            if (lastUpdateTime < 0) {
                lastUpdateTime = 0;
            }
            String cacheString = SpCache.getString(StringGuard.decrypt("6360636F74211C107371737875", "00000oOO0"), "");
            if (TextUtils.isEmpty(cacheString)) {
                return;
            }
            // split takes a regular expression, so the separator string is read as a pattern.
            String[] pairs = cacheString.split(StringGuard.decrypt("74", "OooOOo0oO"));
            if (pairs == null || pairs.length <= 0) {
                return;
            }
            for (String pair : pairs) {
                String[] values = pair.split(StringGuard.decrypt("334C", "o00O0OO0O"));
                // Only pairs that split into exactly two non-empty parts are kept; malformed pairs
                // are skipped, not fatal.
                if (values != null
                        && values.length == 2
                        && !TextUtils.isEmpty(values[0])
                        && !TextUtils.isEmpty(values[1])) {
                    cache.put(values[0], values[1]);
                }
            }
        } catch (Throwable e) {
            // Any error stops loading, leaving whatever pairs were already added in the cache.
            e.printStackTrace();
        }
    }

    /**
     * Synchronized like resolve, so a callback arriving while resolve runs waits for it.
     */
    private synchronized void saveEntry(String host, String address) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(address)) {
            return;
        }
        cache.put(host, address);
        // Updating the shared time here refreshes the freshness check for every cached host, not
        // just this one.
        lastUpdateTime = TimeChangeMonitor.getSyncedTime();
        SpCache.putLong(TIME_KEY, lastUpdateTime);
        //record list
        StringBuilder builder = new StringBuilder();
        // Rewrites the whole map into one string on each save, with the entry separator only
        // between entries, never leading or trailing.
        for (Map.Entry<String, String> entry : cache.entrySet()) {
            String tHost = entry.getKey();
            String tAddress = entry.getValue();
            if (!TextUtils.isEmpty(tHost) && !TextUtils.isEmpty(tAddress)) {
                if (builder.length() > 0) {
                    builder.append(StringGuard.decrypt("54", "o0oOO0OOo"));
                }
                builder.append(tHost).append(StringGuard.decrypt("33", "O00000o0O")).append(tAddress);
            }
        }
        SpCache.putString(CACHE_KEY, builder.toString());
    }

    /**
     * Synchronized with resolve so the pending check and removal don't interleave.
     */
    private synchronized void removePending(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (pending.containsKey(host)) {
            pending.remove(host);
        }
    }

    public static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(url.toLowerCase());
            return uri.getHost();
        } catch (Throwable ignored) {
        }
        return "";
    }
}
