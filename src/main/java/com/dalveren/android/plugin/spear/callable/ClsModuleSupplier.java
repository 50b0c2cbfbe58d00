/*
 * Raw Callable that creates a fresh ClsModule on every call and returns it as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.cls.business.ClsModule;

import java.util.concurrent.Callable;

public class ClsModuleSupplier implements Callable {
    public ClsModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new ClsModule();
    }
}
