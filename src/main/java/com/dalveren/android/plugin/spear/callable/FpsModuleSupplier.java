/*
 * Raw Callable that creates a fresh FpsModule on every call and returns it as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.fps.business.FpsModule;

import java.util.concurrent.Callable;

public class FpsModuleSupplier implements Callable {
    public FpsModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new FpsModule();
    }
}
