package com.velviria.player.videocache;

import android.util.Pair;

import com.velviria.player.MMCPlayerNative;

import java.util.HashMap;

/**
 * The native player's shared video cache: configured once with a directory and a size limit,
 * then asked to fill (cache), stop filling (abort), report (getCached) or empty it. All work is
 * done by the player library, which MMCPlayerNative loads; where it failed to load, config
 * answers false and nothing is cached.
 */
public class MMCVideoCacheUtil {
    private static volatile boolean configured = false;

    private MMCVideoCacheUtil() {
    }

    private static boolean libraryReady() {
        try {
            MMCPlayerNative.tryLoadMMCPlaySo();
        } catch (Throwable e) {
            return false;
        }
        return MMCPlayerNative.isLoaded();
    }

    /**
     * Hands the options (such as "max-dir-size" and "cache-dir-path") to the native cache.
     */
    public static boolean config(HashMap<String, String> config) {
        if (config == null || !libraryReady()) {
            return false;
        }
        String[] keys = config.keySet().toArray(new String[0]);
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = config.get(keys[i]);
        }
        configured = native_config(keys, values);
        return configured;
    }

    /**
     * Whether the url is cached, and how many bytes of it.
     */
    public static Pair<Boolean, Long> getCached(String url) {
        if (!configured || url == null) {
            return new Pair<>(false, 0L);
        }
        long size = native_getCachedSize(url);
        return new Pair<>(size > 0, size);
    }

    public static void cache(String url, long size, String cacheDir) {
        if (configured && url != null) {
            native_cache(url, size, cacheDir);
        }
    }

    public static void abort(String url) {
        if (configured && url != null) {
            native_abort(url);
        }
    }

    public static void deleteAllCache(boolean includeRunning) {
        if (configured) {
            native_deleteAll(includeRunning);
        }
    }

    private static native boolean native_config(String[] keys, String[] values);

    private static native long native_getCachedSize(String url);

    private static native void native_cache(String url, long size, String cacheDir);

    private static native void native_abort(String url);

    private static native void native_deleteAll(boolean includeRunning);
}
