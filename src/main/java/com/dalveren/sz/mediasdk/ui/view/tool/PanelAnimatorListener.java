/*
 * Runs after the panel's animation ends. The scroll view's vertical fading edge is enabled only in
 * fold state 2, and icon exposure is refreshed only in that state. The arrow's padding is
 * reapplied in every state.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PanelAnimatorListener extends AnimatorListenerAdapter {
    public final MediaToolIconPanel panel;

    public PanelAnimatorListener(MediaToolIconPanel panel) {
        this.panel = panel;
    }

    @Override public void onAnimationEnd(Animator animation) {
        panel.scrollView.setVerticalFadingEdgeEnabled(MediaToolIconPanel.getFoldStateOf(panel) == 2);
        if (MediaToolIconPanel.getFoldStateOf(panel) == 2) {
            MediaToolIconPanel.refreshIconExposure(panel);
        }
        MediaToolIconPanel.applyArrowPadding(panel, panel.arrowView);
    }
}
