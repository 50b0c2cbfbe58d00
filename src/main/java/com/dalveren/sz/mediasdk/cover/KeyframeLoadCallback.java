package com.dalveren.sz.mediasdk.cover;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaChooseCoverActivity;
import com.dalveren.sz.videoengine.view.PreviewView;

/**
 * 关键帧缩略图回调
 */
public class KeyframeLoadCallback implements PreviewView.FrameListener {
    /**
     * This tag is the same string CoverDataProvider logs under, so keyframe and provider lines
     * share one log filter.
     */
    private static final String TAG = "ChooseCoverDataProvider";

    public final CoverDataProvider provider;
    public final int index;
    public final long frameTime;
    public final CoverDataProvider.KeyframeListener listener;
    /** 0 for the last keyframe (index is then the keyframe count), else how many keyframes load. */
    public final int keyframeCount;

    public KeyframeLoadCallback(CoverDataProvider provider, int index, long frameTime, CoverDataProvider.KeyframeListener holder) {
        this(provider, index, frameTime, holder, 0);
    }

    /** One of the evenly spaced keyframes; with a single keyframe it is also the last. */
    public KeyframeLoadCallback(CoverDataProvider provider, int index, long frameTime, CoverDataProvider.KeyframeListener holder, int keyframeCount) {
        this.provider = provider;
        this.index = index;
        this.frameTime = frameTime;
        this.listener = holder;
        this.keyframeCount = keyframeCount;
    }

    @Override
    public void onFrameLoad(Bitmap bitmap) {

        // PreviewView may call back on any thread. The work is posted to the main looper so that
        // the listener and the frameLoading flag are only touched on the UI thread.
        provider.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Once the provider is released, the bitmap is dropped and frameLoading is left
                // unchanged.
                if (provider.released) {
                    FeatureToggle2.i(TAG, "loadKeyframes: onFrameLoad(frameCount > 1): released");
                    return;
                }
                // The last keyframe's listener gets a position one lower than the stored index
                // (the keyframe count); the others report their own index.
                final int indexToReturn = keyframeCount == 0 ? index - 1 : index;
                FeatureToggle2.i(TAG, "loadKeyframes: onFrameLoad(frameCount > 1): bitmap != null? " + (bitmap != null) + " indexToReturn = " + indexToReturn + " frameTime = " + frameTime);
                ((SSZMediaChooseCoverActivity.KeyframeLoadListener) listener).onKeyframeLoad(bitmap, indexToReturn, frameTime);
                FeatureToggle2.i(TAG, "loadKeyframes: onComplete(frameCount > 1), index = " + indexToReturn);
                // This is cleared only after the last keyframe's listener has run. requestFrame
                // passes the flag to loadFrame.
                if (keyframeCount <= 1) {
                    provider.frameLoading = false;
                }
                FeatureToggle2.i("CoverChooser", "OnThumbnailLoadListener: onComplete");
            }
        });
    }
}
