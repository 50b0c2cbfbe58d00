/*
 * Raw Callable that creates a fresh MemoryModule on every call, returned to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.memory.business.MemoryModule;

import java.util.concurrent.Callable;

public class MemoryModuleSupplier implements Callable {
    public MemoryModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new MemoryModule();
    }
}
