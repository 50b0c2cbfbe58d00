/*
 * Calls close() on the top bar's callback, read at tap time; with no callback set, the tap is only
 * logged.
 */
package com.dalveren.sz.mediasdk.trim;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Click listener for the close button of {@link MediaTrimTopView}.
 */
public class CloseClickListener implements View.OnClickListener {

    public final MediaTrimTopView topView;

    public CloseClickListener(MediaTrimTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View view) {
        FeatureToggle2.i("MediaTrimTopView", "click close btn");
        if (topView.callback != null) {
            topView.callback.close();
        }
    }
}
