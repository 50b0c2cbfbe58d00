/*
 * Raw Callable whose call builds a new ImageModuleApiImpl each time, returned to callers as
 * Object.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.api.image.ImageModuleApiImpl;

import java.util.concurrent.Callable;

public class ImageApiSupplier implements Callable {
    public ImageApiSupplier() {
    }

    @Override
    public Object call() throws Exception {
        return new ImageModuleApiImpl();
    }
}
