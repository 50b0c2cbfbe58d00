/*
 * Raw Callable that creates a fresh StorageModule on every call, returned to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.storage.business.StorageModule;

import java.util.concurrent.Callable;

public class StorageModuleSupplier implements Callable {
    public StorageModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new StorageModule();
    }
}
