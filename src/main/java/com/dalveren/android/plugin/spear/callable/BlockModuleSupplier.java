/*
 * Raw Callable that creates a fresh BlockModule on every call, handed back to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.block.business.BlockModule;

import java.util.concurrent.Callable;

public class BlockModuleSupplier implements Callable {
    public BlockModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new BlockModule();
    }
}
