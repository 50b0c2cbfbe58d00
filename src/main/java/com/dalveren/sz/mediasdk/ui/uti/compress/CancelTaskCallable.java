package com.dalveren.sz.mediasdk.ui.uti.compress;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Cancels every compression a MediaCompressTask started.
 */
public class CancelTaskCallable implements Callable<Object> {

    private final MediaCompressTask compressTask;

    public CancelTaskCallable(MediaCompressTask compressTask) {
        this.compressTask = compressTask;
    }

    @Override
    public Object call() {
        List<CompressTask> running;
        synchronized (compressTask) {
            running = new ArrayList<>(compressTask.tasks);
            compressTask.tasks.clear();
        }
        for (CompressTask task : running) {
            task.cancel();
        }
        FeatureToggle2.logInfo("SSZMediaCompressTask", "cancelled " + running.size() + " compress tasks");
        return null;
    }
}
