/*
 * Raw Callable whose call builds a new IOModuleApiImpl each time and returns it as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.io.IOModuleApiImpl;

import java.util.concurrent.Callable;

public class IoApiSupplier implements Callable {
    public IoApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new IOModuleApiImpl();
    }
}
