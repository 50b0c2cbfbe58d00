package com.dalveren.sz.mediasdk.ui.view.speed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Once the speed choices have faded in, they take touches. */
public class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final SpeedPanelHelper helper;

    public ShowAnimatorListener(SpeedPanelHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        helper.speedPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.speedPanel.setEnabled(true);
    }
}
