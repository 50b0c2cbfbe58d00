/*
 * Raw Callable that creates a fresh LaunchModule on every call, returned to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.launch.business.LaunchModule;

import java.util.concurrent.Callable;

public class LaunchModuleSupplier implements Callable {
    public LaunchModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new LaunchModule();
    }
}
