/*
 * Raw Callable that creates a fresh NonFatalModule on every call, handing it back to callers as
 * Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.nonfatal.business.NonFatalModule;

import java.util.concurrent.Callable;

public class NonFatalModuleSupplier implements Callable {
    public NonFatalModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new NonFatalModule();
    }
}
