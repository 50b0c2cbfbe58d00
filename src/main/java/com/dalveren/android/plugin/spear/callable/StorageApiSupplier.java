package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.storage.NoopStorageModule;

import java.util.concurrent.Callable;

/**
 * Raw Callable that builds a new NoopStorageModule per call, returned as Object.
 */
public class StorageApiSupplier implements Callable {
    public StorageApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new NoopStorageModule();
    }
}
