/*
 * Raw Callable whose call builds a new JavaCrashModuleApiImpl each time, handing it back to
 * callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.javacrash.JavaCrashModuleApiImpl;

import java.util.concurrent.Callable;

public class JavaCrashApiSupplier implements Callable {
    public JavaCrashApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new JavaCrashModuleApiImpl();
    }
}
