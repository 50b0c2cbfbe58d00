package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;

/** Deletes one recorded segment file on the camera data manager's background executor. */
public class BaseProcessor implements Runnable {
    public final String path;

    public BaseProcessor(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        FeatureToggle2.deleteFile(new File(path));
    }
}
