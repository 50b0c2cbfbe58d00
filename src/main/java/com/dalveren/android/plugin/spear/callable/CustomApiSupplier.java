/*
 * Raw Callable whose call builds a new CustomModuleApiImpl each time, returned to callers as
 * Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.custom.CustomModuleApiImpl;

import java.util.concurrent.Callable;

public class CustomApiSupplier implements Callable {
    public CustomApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new CustomModuleApiImpl();
    }
}
