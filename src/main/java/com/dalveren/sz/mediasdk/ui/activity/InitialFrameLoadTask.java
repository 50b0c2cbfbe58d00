/*
 * Decodes the image file at frameData.path into a Bitmap as a Callable. BitmapFactory.decodeFile
 * returns null when the file cannot be decoded, and InitialFrameContinuation then leaves the view
 * unchanged.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.graphics.BitmapFactory;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.concurrent.Callable;

public class InitialFrameLoadTask implements Callable {

    public final SSZMediaChooseCoverActivity.InitialFrameTask frameData;

    public InitialFrameLoadTask(SSZMediaChooseCoverActivity.InitialFrameTask frameData) {
        this.frameData = frameData;
    }

    @Override
    public Object call() throws Exception {
        FeatureToggle2.i("CoverChooser", "start load initial frame task: thread = " + Thread.currentThread().getName());
        return BitmapFactory.decodeFile(frameData.path);
    }

}
