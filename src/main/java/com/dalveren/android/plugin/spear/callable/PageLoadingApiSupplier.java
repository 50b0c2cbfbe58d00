/*
 * Raw Callable whose call builds a new PageLoadingModuleApiImpl each time, handing it back to
 * callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.pageloading.PageLoadingModuleApiImpl;

import java.util.concurrent.Callable;

public class PageLoadingApiSupplier implements Callable {
    public PageLoadingApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new PageLoadingModuleApiImpl();
    }
}
