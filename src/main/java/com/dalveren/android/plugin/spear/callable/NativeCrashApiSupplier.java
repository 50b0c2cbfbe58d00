/*
 * Raw Callable whose call builds a new NativeCrashModuleApiImpl each time, handing it back to
 * callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.nativecrash.NativeCrashModuleApiImpl;

import java.util.concurrent.Callable;

public class NativeCrashApiSupplier implements Callable {
    public NativeCrashApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new NativeCrashModuleApiImpl();
    }
}
