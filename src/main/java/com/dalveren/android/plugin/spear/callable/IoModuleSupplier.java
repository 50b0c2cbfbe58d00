/*
 * Raw Callable that creates a fresh IOModule on every call and returns it as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.io.business.IOModule;

import java.util.concurrent.Callable;

public class IoModuleSupplier implements Callable {
    public IoModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new IOModule();
    }
}
