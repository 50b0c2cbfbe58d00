package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.nonfatal.NonFatalModuleImpl;

import java.util.concurrent.Callable;

/**
 * Raw Callable that builds a new NonFatalModuleImpl per call, returned as Object.
 */
public class NonFatalApiSupplier implements Callable {
    public NonFatalApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new NonFatalModuleImpl();
    }
}
