/*
 * Raw Callable that creates a fresh JavaCrashModule on every call, handing it back to callers as
 * Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.javacrash.business.JavaCrashModule;

import java.util.concurrent.Callable;

public class JavaCrashModuleSupplier implements Callable {
    public JavaCrashModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new JavaCrashModule();
    }
}
