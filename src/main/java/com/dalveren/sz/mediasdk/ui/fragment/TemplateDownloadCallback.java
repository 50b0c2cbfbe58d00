package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.CacheCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;

public class TemplateDownloadCallback implements CacheCallback {

    public final String path;
    public final TemplatesFragment fragment;
    public final TemplatesModelWrapper wrapper;

    public TemplateDownloadCallback(TemplatesFragment fragment, TemplatesModelWrapper wrapper, String path) {
        this.fragment = fragment;
        this.wrapper = wrapper;
        this.path = path;
    }

    @Override
    public void onFailure() {
        // The cached template is missing or stale, so it is downloaded. A zero total resets progress and deletes the file at path before the UI task is posted.
        if (wrapper.getTotal() == 0) {
            wrapper.setProgress(0);
            wrapper.setTotal(0);
            FeatureToggle2.deleteFile((new File(path)));
        }

        fragment.runOnMainThread(new TemplateDownloadTask(this, path, wrapper));
    }

    @Override
    public void onSuccess(String cachedPath) {
        // The template is already in the cache: the use button is made clickable again and the
        // wrapper state is set before prepareFunctions runs.
        fragment.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                fragment.useButton.setClickable(true);
                wrapper.setState(4);
                fragment.prepareFunctions(wrapper, true);
            }
        });
    }
}
