/*
 * Resizes the panel's scroll view on every frame of a running ValueAnimator.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import java.util.Objects;

public final class PanelHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final MediaToolIconPanel panel;

    public PanelHeightUpdater(MediaToolIconPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        MediaToolIconPanel panel = this.panel;
        Objects.requireNonNull(panel);
        // The animated value must be an Integer, so an animator yielding floats would throw
        // ClassCastException. Setting the params back is what makes the new height take effect
        // each frame.
        int height = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = panel.scrollView.getLayoutParams();
        layoutParams.height = height;
        panel.scrollView.setLayoutParams(layoutParams);
    }
}
