/*
 * When the recommend panel's animation ends, hides its recommend text and whichever of its two
 * Lottie views exist.
 */
package com.dalveren.sz.mediasdk.magic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class MagicPanelAnimatorEndListener extends AnimatorListenerAdapter {
    public final MagicRecommendView effectPanel;

    public MagicPanelAnimatorEndListener(MagicRecommendView effectPanel) {
        this.effectPanel = effectPanel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // recommendText must be non-null by the time the animation ends, while either Lottie view
        // may be absent.
        this.effectPanel.recommendText.setVisibility(View.GONE);
        if (this.effectPanel.firstLottieView != null) {
            this.effectPanel.firstLottieView.setVisibility(View.GONE);
        }
        if (this.effectPanel.secondLottieView != null) {
            this.effectPanel.secondLottieView.setVisibility(View.GONE);
        }
    }
}
