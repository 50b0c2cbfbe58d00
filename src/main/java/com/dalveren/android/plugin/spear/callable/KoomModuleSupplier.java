/*
 * Raw Callable that creates a fresh KoomModule on every call, returned to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.koom.business.KoomModule;

import java.util.concurrent.Callable;

public class KoomModuleSupplier implements Callable {
    public KoomModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new KoomModule();
    }
}
