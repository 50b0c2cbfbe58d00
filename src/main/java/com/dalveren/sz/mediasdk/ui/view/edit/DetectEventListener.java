package com.dalveren.sz.mediasdk.ui.view.edit;

import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam;
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectResult;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.lang.ref.WeakReference;

/**
 * Follows the edit page's person detection: logs each task's outcome for the page's job, and lets
 * the page report the results once the user uploads (MediaPickEditViewManager.trackDetectResult).
 */
public class DetectEventListener implements BaseDetectTask.Listener {
    private static final String TAG = "MediaPickEditViewManager";
    public final WeakReference<MediaPickEditViewManager> managerRef;

    public DetectEventListener(MediaPickEditViewManager manager) {
        this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public void onFrameDetected(BaseDetectTask<?> item, SSZDetectParam detectParam, SSZDetectResult result) {
    }

    @Override
    public void onCancelled(BaseDetectTask<?> item) {
        MediaPickEditViewManager manager = managerRef.get();
        FeatureToggle2.logInfo(TAG, "detect cancelled, job " + (manager != null ? manager.jobId : ""));
    }

    @Override
    public void onFinished(BaseDetectTask<?> task, SSZDetectResult[] results) {
        MediaPickEditViewManager manager = managerRef.get();
        FeatureToggle2.logInfo(TAG, "detect finished, job " + (manager != null ? manager.jobId : "")
                + ", best = " + task.getBestResult());
    }
}
