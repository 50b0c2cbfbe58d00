/*
 * Raw Callable that creates a fresh NetworkModule on every call, returned to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.NetworkModule;

import java.util.concurrent.Callable;

public class NetworkModuleSupplier implements Callable {
    public NetworkModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new NetworkModule();
    }
}
