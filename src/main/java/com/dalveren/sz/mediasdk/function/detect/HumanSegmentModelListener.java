/*
 * Re-runs model setup on the human segment function each time the model reports ready again; the
 * success count and every progress update are ignored.
 */
package com.dalveren.sz.mediasdk.function.detect;

import com.dalveren.sz.mediasdk.function.base.FunctionProgressListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class HumanSegmentModelListener implements FunctionProgressListener{
    public final AbsHumanSegmentFunction function;

    public HumanSegmentModelListener(AbsHumanSegmentFunction function) {
        this.function = function;
    }

    @Override
    public void onModelReady(int succNum) {
        FeatureToggle2.logDebug("SSZAbsHumanSegmentFunction", "re-download model success!");
        function.setupModel();
    }

    @Override
    public void onProgressUpdate(float progress) {

    }
}
