package com.dalveren.szconfigurationcenter;

import android.content.Context;

/**
 * The configuration center's root: the application context under whose files folder the config
 * cache ("sszcdn/<env>/sszsdkconfig") and the shared preferences live.
 */
public final class LruDiskCache {
    public final Context context;

    public LruDiskCache(Context context) {
        this.context = context;
    }
}
