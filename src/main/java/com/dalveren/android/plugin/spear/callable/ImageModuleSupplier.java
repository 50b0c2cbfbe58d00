/*
 * Raw Callable that creates a fresh ImageModule on every call, returned to callers as Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.image.business.ImageModule;

import java.util.concurrent.Callable;

public class ImageModuleSupplier implements Callable {
    public ImageModuleSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new ImageModule();
    }
}
