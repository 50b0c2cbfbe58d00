/*
 * Fades in each effect thumbnail the first time Picasso loads it, and flags the list fragment for
 * a thumbnail refresh when a load fails. The adapter's shared animatedPositions set limits the
 * fade to once per position.
 */
package com.dalveren.sz.mediasdk.magic;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {
    public final MagicEffectListAdapter adapter;
    public final int position;
    public final RoundedImageView effectImage;

    public ImageLoadCallback(MagicEffectListAdapter adapter, int position, RoundedImageView effectImage) {
        this.adapter = adapter;
        this.position = position;
        this.effectImage = effectImage;
    }

    @Override
    public void onSuccess() {
        // Recording the position first means later rebinds of the same row show the image without
        // running the fade again.
        if (!adapter.animatedPositions.contains(position)) {
            adapter.animatedPositions.add(position);
            final Drawable drawable = effectImage.getDrawable();
            // Raises the drawable's alpha to 255, fully opaque, over 500 ms. The drawable is
            // captured here, so the animation works on this loaded image.
            ValueAnimator anim = ValueAnimator.ofInt(255);
            anim.setDuration(500);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int alpha = (int) animation.getAnimatedValue();
                    drawable.setAlpha(alpha);
                }
            });
            anim.start();
        }
    }

    @Override
    public void onError(Exception e) {
        if (adapter.magicSelectionListener != null) {
            // The selection listener must be a MagicEffectListFragment, or this cast throws.
            MagicEffectListFragment fragment = (MagicEffectListFragment) adapter.magicSelectionListener;
            FeatureToggle2.logInfo("MagicEffectListFragment", "onMagicImageLoadingFailed");
            fragment.needRefreshThumbnails = true;
        }
    }
}
