package com.dalveren.sz.mediasdk.ui.view.tool;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/** Sets the icon list's height to the fold animation's current value. */
public class FoldAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MediaToolIconPanel panel;

    public FoldAnimatorUpdateListener(MediaToolIconPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = panel.scrollView.getLayoutParams();
        params.height = (Integer) animation.getAnimatedValue();
        panel.scrollView.setLayoutParams(params);
    }
}
