/*
 * Raw Callable that creates a fresh RnCrashModule on every call, returned to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.rncrash.business.RnCrashModule;

import java.util.concurrent.Callable;

public class RnCrashModuleSupplier implements Callable {
    public RnCrashModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new RnCrashModule();
    }
}
