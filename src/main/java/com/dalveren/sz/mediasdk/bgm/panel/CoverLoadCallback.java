/*
 * Picasso callback that records on the shared MusicInfo whether its cover loaded, and fades the
 * cover view in the first time a load succeeds. The flag lives on the data item, so rebinding an
 * already loaded cover shows it at once.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.animation.ValueAnimator;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;

public class CoverLoadCallback implements Callback {
    public final MusicInfo musicInfo;
    public final RoundedImageView coverView;

    public CoverLoadCallback(MusicInfo musicInfo, RoundedImageView view) {
        this.musicInfo = musicInfo;
        this.coverView = view;
    }

    @Override
    public void onError(Exception e) {
        // Clearing the flag lets the next successful load fade in again.
        this.musicInfo.loadCoverSuccessful = false;
    }

    @Override
    public void onSuccess() {
        if (!this.musicInfo.loadCoverSuccessful) {
            this.musicInfo.loadCoverSuccessful = true;
            // Fade the cover in on its first successful load
            ValueAnimator animator = ValueAnimator.ofInt(255);
            animator.setDuration(500L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    CoverLoadCallback.this.coverView.setImageAlpha(value);
                }
            });
            animator.start();
        }
    }
}
