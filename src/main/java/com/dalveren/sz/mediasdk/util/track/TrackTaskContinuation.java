package com.dalveren.sz.mediasdk.util.track;

import bolts.Continuation;
import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Always returns null and never rethrows; any non-null result of task.getError() is only logged under
 * "media sdk".
 */
public class TrackTaskContinuation implements Continuation<Object, Object> {
    @Override
    public Object then(Task<Object> task) throws Exception {
        if (task.getError() != null)
            FeatureToggle2.logError("media sdk", task.getError().toString());
        return null;
    }
}
