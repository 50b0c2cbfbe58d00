package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.block.BlockModuleImpl;

import java.util.concurrent.Callable;

/**
 * Each call returns a new BlockModuleImpl. The raw Callable means callers receive Object.
 */
public class BlockApiSupplier implements Callable {
    public BlockApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new BlockModuleImpl();
    }
}
