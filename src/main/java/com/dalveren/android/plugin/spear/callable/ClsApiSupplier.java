/*
 * Raw Callable whose call builds a new ClsModuleApiImpl each time and returns it as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.cls.ClsModuleApiImpl;

import java.util.concurrent.Callable;

public class ClsApiSupplier implements Callable {
    public ClsApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new ClsModuleApiImpl();
    }
}
