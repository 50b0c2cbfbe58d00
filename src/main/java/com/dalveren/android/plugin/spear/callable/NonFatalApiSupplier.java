package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.nonfatal.NoopNonFatalModule;

import java.util.concurrent.Callable;

/**
 * Raw Callable that builds a new NoopNonFatalModule per call, returned as Object.
 */
public class NonFatalApiSupplier implements Callable {
    public NonFatalApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new NoopNonFatalModule();
    }
}
