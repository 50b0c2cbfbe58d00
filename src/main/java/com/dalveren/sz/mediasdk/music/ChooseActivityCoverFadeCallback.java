/*
 * Fades in the choose screen's cover image after Picasso reports a successful load, by animating
 * the ImageView's alpha.
 */
package com.dalveren.sz.mediasdk.music;

import android.animation.ValueAnimator;

import com.squareup.picasso.Callback;

public class ChooseActivityCoverFadeCallback implements Callback {
    public final SSZMusicChooseActivity activity;

    public ChooseActivityCoverFadeCallback(SSZMusicChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Animates up to 255, which is full opacity for setImageAlpha, over 500 ms. Each frame
        // writes the current value to the cover.
        ValueAnimator animator = ValueAnimator.ofInt(255);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int num = (int) animation.getAnimatedValue();
                activity.coverImage.setImageAlpha(num);
            }
        });
        animator.start();
    }

    /**
     * A failed load leaves the cover as it is, and no animation runs.
     */
    @Override
    public void onError(Exception e) {

    }
}
