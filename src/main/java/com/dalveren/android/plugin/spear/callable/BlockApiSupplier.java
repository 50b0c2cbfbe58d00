package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.block.NoOpBlockModuleApi;

import java.util.concurrent.Callable;

/**
 * Each call returns a new NoOpBlockModuleApi. The raw Callable means callers receive Object.
 */
public class BlockApiSupplier implements Callable {
    public BlockApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new NoOpBlockModuleApi();
    }
}
