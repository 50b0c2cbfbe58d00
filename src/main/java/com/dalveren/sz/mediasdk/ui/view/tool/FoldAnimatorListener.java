package com.dalveren.sz.mediasdk.ui.view.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Once the icon list has folded or unfolded, re-checks which tool icons are in view. */
public class FoldAnimatorListener extends AnimatorListenerAdapter {
    public final MediaToolIconPanel panel;

    public FoldAnimatorListener(MediaToolIconPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MediaToolIconPanel.refreshIconExposure(panel);
    }
}
