/*
 * Raw Callable that creates a fresh LcpModule on every call and returns it as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.lcp.business.LcpModule;

import java.util.concurrent.Callable;

public class LcpModuleSupplier implements Callable {
    public LcpModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new LcpModule();
    }
}
