/*
 * Calls onConfirm() on the top bar's callback, read at tap time, the same call the next text
 * makes; with no callback the tap is only logged.
 */
package com.dalveren.sz.mediasdk.trim;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Click listener for the done button of {@link MediaTrimTopView}.
 */
public class DoneClickListener implements View.OnClickListener {

    public final MediaTrimTopView topView;

    public DoneClickListener(MediaTrimTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View view) {
        FeatureToggle2.i("MediaTrimTopView", "click done btn");
        if (topView.callback != null) {
            topView.callback.onConfirm();
        }
    }
}
