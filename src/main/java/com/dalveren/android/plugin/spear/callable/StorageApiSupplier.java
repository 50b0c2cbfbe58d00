package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.storage.StorageModuleImpl;

import java.util.concurrent.Callable;

/**
 * Raw Callable that builds a new StorageModuleImpl per call, returned as Object.
 */
public class StorageApiSupplier implements Callable {
    public StorageApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new StorageModuleImpl();
    }
}
