/*
 * Singleton that keeps a corrected wall clock. applyConfig stores a ProbeConfig, starts a handler
 * thread and launches one NtpClient per configured host on BackgroundExecutor. A client that
 * succeeds while no active client is set becomes activeClient, whose offset getCorrectedTimeMillis
 * adds to the wall clock. Failed clients leave the map, and once it is empty a retry is posted
 * after cacheTimeoutMs, for as long as retryCount stays above zero.
 */
package com.dalveren.spspdt.utils.ntp;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.BackgroundExecutor;
import com.dalveren.spspdt.utils.config.ProbeConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NtpManager {
    private static volatile NtpManager instance;

    /**
     * Static, so getCorrectedTimeMillis can read it without the instance; cleared by reset.
     */
    private static NtpClient activeClient;
    /**
     * One client per host: successful clients stay, failed ones are removed, and an empty map
     * triggers a retry.
     */
    private final Map<String, NtpClient> clients = Collections.synchronizedMap(new HashMap<String, NtpClient>());
    private ProbeConfig config;
    /**
     * Remaining retries, decremented by syncRunnable and reloaded from config.maxRetries by
     * applyConfig and reset.
     */
    private int retryCount;
    private static boolean enabled = true;

    private HandlerThread handlerThread;

    private Handler handler;

    /**
     * Passed to requestTime as the maximum transit time; the socket timeout comes from
     * config.timeoutMs.
     */
    private final static int SYNC_TIMEOUT_MS = 750;

    private static final float MAX_DELAY_MS = 100.0f;

    private static final float MAX_DISPERSION_MS = 100.0f;

    private final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler thread; once retryCount reaches 0, a posted retry does nothing.
            if (retryCount > 0) {
                retryCount --;
                syncHosts();
            }
        }
    };

    public static long getCorrectedTimeMillis() {
        NtpClient current = activeClient;
        // Without an active client, or while disabled, the raw wall clock is returned.
        if (current != null && enabled) {
            long system = System.currentTimeMillis();
            long offset = current.getOffsetMillis();
            return system + offset;
        }
        return System.currentTimeMillis();
    }


    public static NtpManager getInstance() {
        if (instance == null) {
            synchronized (NtpManager.class) {
                if (instance == null) {
                    instance = new NtpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the looper thread only once; later calls reuse it.
     */
    private void ensureHandler() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(StringGuard.decrypt("1B59022A1D1B0742550E54", "o0oO0oo00"));
            handlerThread.start();
        }
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private synchronized void removeClient(String k) {
        clients.remove(k);
        // Retries only when every host has failed; a single success leaves the map non-empty, so
        // no retry is posted.
        if (clients.isEmpty()) {
            scheduleNext();
        }
    }

    /**
     * Synchronized with removeClient because failures arrive from executor threads while this
     * method may be replacing entries.
     */
    private synchronized void syncHosts() {
        if (!enabled) {
            return;
        }
        if (config == null || config.hosts.isEmpty()) {
            return;
        }
        for (final String host : config.hosts) {
            // Replacing each host's client lets a rerun start with fresh state.
            clients.remove(host);
            final NtpClient client = new NtpClient();
            clients.put(host, client);
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        client.requestTime(host, MAX_DELAY_MS, MAX_DISPERSION_MS, SYNC_TIMEOUT_MS, config.timeoutMs);

                        // Later successes leave an already chosen active client unchanged.
                        if (activeClient == null) {
                            activeClient = client;
                        }

                    } catch (Throwable e) {
                        removeClient(host);
                    }
                }
            });
        }
    }

    private void scheduleNext() {
        // config is set only in applyConfig, which creates the handler before any sync starts, so
        // handler is non-null here.
        if (config == null || retryCount <= 0) {
            return;
        }
        handler.postDelayed(syncRunnable, config.cacheTimeoutMs);
    }

    public static void setEnabled(boolean enabled) {
        NtpManager.enabled = enabled;
    }

    public void applyConfig(ProbeConfig config) {
        this.config = config;
        this.retryCount = config.maxRetries;
        ensureHandler();
        syncHosts();
    }

    /**
     * Drops the active client, so corrected time falls back to the wall clock until a new sync
     * succeeds, then cancels any pending retry and restores the retry budget.
     */
    public void reset() {
        activeClient = null;
        if (handler != null) {
            handler.removeCallbacks(syncRunnable);
        }
        if (config != null) {
            retryCount = config.maxRetries;
        }
        syncHosts();
    }
}
