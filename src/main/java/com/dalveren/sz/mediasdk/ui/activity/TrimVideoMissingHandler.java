/*
 * Callback for missing trim input videos. It logs the problem, sets result code 100 on
 * SSZMediaTrimmerActivity and closes it; the obj argument is ignored.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class TrimVideoMissingHandler extends ResultCallback {

    public final SSZMediaTrimmerActivity activity;

    public TrimVideoMissingHandler(SSZMediaTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object obj) {
        FeatureToggle2.info(SSZMediaTrimmerActivity.TAG, "showVideoCannotFoundDialog : videoFile(s) not exist");

        // The result is set before finish so the calling screen receives this code.
        activity.setResult(100);
        activity.finish();
    }

}
