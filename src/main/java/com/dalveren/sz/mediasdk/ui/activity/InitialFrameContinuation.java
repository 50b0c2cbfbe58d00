/*
 * Shows the bitmap decoded by InitialFrameLoadTask in the cover chooser's initial-frame view. It
 * takes the activity from frameData.activityRef, which may yield null.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import bolts.Continuation;
import bolts.Task;

public class InitialFrameContinuation implements Continuation {

    public final SSZMediaChooseCoverActivity.InitialFrameTask frameData;

    public InitialFrameContinuation(SSZMediaChooseCoverActivity.InitialFrameTask frameData) {
        this.frameData = frameData;
    }

    @Override
    public Object then(Task task) throws Exception {
        // The result is the Bitmap, or null, returned by BitmapFactory.decodeFile.
        Bitmap initialBitmap = (Bitmap) task.getResult();
        SSZMediaChooseCoverActivity activity = frameData.activityRef.get();
        // The frame is set only when the bitmap exists, the activity and view are available and
        // the view is visible; a hidden view is left untouched.
        if (initialBitmap != null && activity != null &&
                activity.initialFrameView != null &&
                activity.initialFrameView.getVisibility() == View.VISIBLE) {
            FeatureToggle2.i("CoverChooser", "finish loading initial frame, show it");
            activity.initialFrameView.setImageBitmap(initialBitmap);
        } else {
            // Each condition is reported, with the view's visibility given as the text null view
            // when it cannot be read.
            FeatureToggle2.i("CoverChooser", "finish loading initial frame, but no need to show it," +
                    " initialBitmap != null? " + (initialBitmap != null) +
                    " activity != null? " + (activity != null) +
                    " ivInitialFrame visibility = " + ((activity != null && activity.initialFrameView != null)? activity.initialFrameView.getVisibility() : "null view"));
        }
        return null;
    }

}
