/*
 * Raw Callable whose call builds a new FpsModuleApiImpl each time and returns it as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.fps.FpsModuleApiImpl;

import java.util.concurrent.Callable;

public class FpsApiSupplier implements Callable {
    public FpsApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new FpsModuleApiImpl();
    }
}
