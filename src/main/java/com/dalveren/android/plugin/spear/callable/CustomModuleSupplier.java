/*
 * Raw Callable that creates a fresh CustomModule on every call, returned to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.custom.business.CustomModule;

import java.util.concurrent.Callable;

public class CustomModuleSupplier implements Callable {
    public CustomModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new CustomModule();
    }
}
