package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.anr.NoOpAnrModuleApi;

import java.util.concurrent.Callable;

/**
 * Raw Callable that builds a new NoOpAnrModuleApi on every call, returned as Object.
 */
public class AnrApiSupplier implements Callable {
    public AnrApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new NoOpAnrModuleApi();
    }
}
