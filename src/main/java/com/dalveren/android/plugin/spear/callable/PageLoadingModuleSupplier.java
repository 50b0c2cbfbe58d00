/*
 * Raw Callable that creates a fresh PageLoadingModule on every call, handing it back to callers as
 * Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.pageloading.business.PageLoadingModule;

import java.util.concurrent.Callable;

public class PageLoadingModuleSupplier implements Callable {
    public PageLoadingModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new PageLoadingModule();
    }
}
