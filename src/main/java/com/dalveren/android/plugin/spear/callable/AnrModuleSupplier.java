/*
 * Raw Callable whose call builds a new AnrModule each time and returns it typed as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.anr.business.AnrModule;

import java.util.concurrent.Callable;

public class AnrModuleSupplier implements Callable {
    public AnrModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new AnrModule();
    }
}
