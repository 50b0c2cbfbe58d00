/*
 * Raw Callable whose call builds a new MemoryModuleApiImpl each time, returned to callers as
 * Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.memory.MemoryModuleApiImpl;

import java.util.concurrent.Callable;

public class MemoryApiSupplier implements Callable {
    public MemoryApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new MemoryModuleApiImpl();
    }
}
