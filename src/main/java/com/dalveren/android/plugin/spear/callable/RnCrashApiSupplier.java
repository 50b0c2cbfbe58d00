/*
 * Raw Callable whose call builds a new RnCrashModuleApiImpl each time, returned to callers as
 * Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.rncrash.RnCrashModuleApiImpl;

import java.util.concurrent.Callable;

public class RnCrashApiSupplier implements Callable {
    public RnCrashApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new RnCrashModuleApiImpl();
    }
}
