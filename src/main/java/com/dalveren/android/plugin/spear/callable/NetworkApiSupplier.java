/*
 * Raw Callable whose call builds a new NetworkModuleImpl each time, returned to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.network.NetworkModuleImpl;

import java.util.concurrent.Callable;

public class NetworkApiSupplier implements Callable {
    public NetworkApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new NetworkModuleImpl();
    }
}
