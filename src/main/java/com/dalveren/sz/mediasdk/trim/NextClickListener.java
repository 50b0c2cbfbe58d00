/*
 * Calls onConfirm() on the top bar's callback, the same call the done icon makes, so both confirm
 * controls lead to one action; with no callback only the log runs.
 */
package com.dalveren.sz.mediasdk.trim;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Click listener for the next button of {@link MediaTrimTopView}.
 */
public class NextClickListener implements View.OnClickListener {

    public final MediaTrimTopView topView;

    public NextClickListener(MediaTrimTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View view) {
        FeatureToggle2.i("MediaTrimTopView", "click next btn");
        if (topView.callback != null) {
            topView.callback.onConfirm();
        }
    }
}
