/*
 * Connects SSZMediaTrimView.TrimListener to an SSZMediaTrimmerActivity; only the activity
 * reference and the constructor are declared here.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.trim.SSZMediaTrimView;

public class TrimmerViewListener implements SSZMediaTrimView.TrimListener {

    public final SSZMediaTrimmerActivity activity;

    public TrimmerViewListener(SSZMediaTrimmerActivity activity) {
        this.activity = activity;
    }
}
