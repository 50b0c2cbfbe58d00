/*
 * Defers a NativeHomeLoader.load call on the shared NativeHomeLoader.cache for one key until
 * call() runs.
 */
package com.dalveren.app.ui.home.native_home;

import java.util.concurrent.Callable;

public final class KeyedCallable<V extends Object> implements Callable {

    public final String key;

    @Override
    public Object call() {
        return NativeHomeLoader.load(NativeHomeLoader.cache, key);
    }

    public KeyedCallable(String key) {
        this.key = key;

    }
}
