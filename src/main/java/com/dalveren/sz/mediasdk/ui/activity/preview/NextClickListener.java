/*
 * Passes each click received through onSingleClick to the activity's handleNextClick and sets
 * nextClicked only when that returns true; onPause clears it again.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.view.View;

import com.dalveren.sz.mediasdk.util.SingleClickListener;

public class NextClickListener extends SingleClickListener {
    public final MediaPreviewBaseActivity activity;

    public NextClickListener(MediaPreviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        if (activity.handleNextClick(view)) {
            activity.nextClicked = true;
        }
    }
}
