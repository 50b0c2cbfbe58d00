package com.dalveren.sz.mediasdk.ui.view.speed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Once the speed choices have faded out, they leave the layout (and the speed goes back to 1x). */
public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final SpeedPanelHelper helper;

    public HideAnimatorListener(SpeedPanelHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.speedPanel.setVisibility(View.GONE);
        helper.speedPanel.setSelectedSpeed(1.0f);
    }
}
