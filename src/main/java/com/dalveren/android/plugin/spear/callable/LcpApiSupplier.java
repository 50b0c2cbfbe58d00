/*
 * Raw Callable whose call builds a new LcpModuleImpl each time and returns it as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.lcp.LcpModuleImpl;

import java.util.concurrent.Callable;

public class LcpApiSupplier implements Callable {
    public LcpApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new LcpModuleImpl();
    }
}
