/*
 * Runs after the cover-save task and calls mediaDidCompressCover on the cover args' callback. The
 * task's result or error does not change what happens.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import bolts.Continuation;
import bolts.Task;

public class CoverCompressContinuation implements Continuation {

    public final SSZMediaChooseCoverActivity.CoverArgs coverData;

    public CoverCompressContinuation(SSZMediaChooseCoverActivity.CoverArgs coverData) {
        this.coverData = coverData;
    }

    @Override
    public Object then(Task task) throws Exception {
        // The task result, error, current thread and callback presence are written out first; a
        // null task is reported as text instead of being dereferenced.
        FeatureToggle2.i("CoverChooser", "before call mediaDidCompressCover: " +
                "taskResult = " + ((task == null) ? "null task" : task.getResult()) +
                " error = " + ((task == null) ? "null task" : task.getError()) +
                " thread = " + Thread.currentThread().getName() +
                " originalCoverPath = " + coverData.jobId +
                " targetSaveCoverPath = " + coverData.prePage +
                " callback != null? " + (coverData.callback != null));
        // Without a callback, nothing is notified and the continuation just returns null.
        if (coverData.callback != null) {
            coverData.callback.mediaDidCompressCover();
        }
        return null;
    }

}
