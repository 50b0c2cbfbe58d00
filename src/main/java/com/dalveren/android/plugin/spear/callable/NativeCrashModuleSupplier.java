/*
 * Raw Callable that creates a fresh NativeCrashModule on every call, handing it back to callers as
 * Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.nativecrash.business.NativeCrashModule;

import java.util.concurrent.Callable;

public class NativeCrashModuleSupplier implements Callable {
    public NativeCrashModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new NativeCrashModule();
    }
}
