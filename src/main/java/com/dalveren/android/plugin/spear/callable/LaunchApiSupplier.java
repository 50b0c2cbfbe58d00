/*
 * Raw Callable whose call builds a new LaunchModuleImpl each time, returned to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.launch.LaunchModuleImpl;

import java.util.concurrent.Callable;

public class LaunchApiSupplier implements Callable {
    public LaunchApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new LaunchModuleImpl();
    }
}
