/*
 * Raw Callable whose call builds a new KoomModuleImpl each time and returns it as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.koom.KoomModuleImpl;

import java.util.concurrent.Callable;

public class KoomApiSupplier implements Callable {
    public KoomApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new KoomModuleImpl();
    }
}
