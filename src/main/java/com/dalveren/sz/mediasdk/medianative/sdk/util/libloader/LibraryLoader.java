package com.dalveren.sz.mediasdk.medianative.sdk.util.libloader;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads the SDK's native libraries once each. A library that can't be loaded is logged and left
 * out, so its native methods fail when called.
 */
public final class LibraryLoader {
    private static final String TAG = "LibraryLoader";
    private static final Set<String> LOADED = new HashSet<>();

    private LibraryLoader() {
    }

    public static synchronized boolean loadLibrary(String name) {
        if (LOADED.contains(name)) {
            return true;
        }
        try {
            System.loadLibrary(name);
            LOADED.add(name);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "loadLibrary " + name + " failed", e);
            return false;
        }
    }
}
