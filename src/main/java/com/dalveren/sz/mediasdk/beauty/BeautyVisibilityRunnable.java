/*
 * Runnable that switches the beauty panel between its list state and its loading state: when
 * hidden is true it hides the divider, list, reset button and reset icon and shows the loading
 * view, and when it is false it does the reverse.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

public class BeautyVisibilityRunnable implements Runnable {
    public final BeautyView beautyPanel;
    public final boolean hidden;

    public BeautyVisibilityRunnable(BeautyView beautyPanel, boolean hidden) {
        this.beautyPanel = beautyPanel;
        this.hidden = hidden;
    }

    @Override
    public void run() {
        this.beautyPanel.divider.setVisibility(this.hidden ? View.GONE : View.VISIBLE);
        this.beautyPanel.beautyRecyclerView.setVisibility(this.hidden ? View.GONE : View.VISIBLE);
        this.beautyPanel.resetButton.setVisibility(this.hidden ? View.GONE : View.VISIBLE);
        this.beautyPanel.resetIcon.setVisibility(this.hidden ? View.GONE : View.VISIBLE);
        this.beautyPanel.loadingView.setVisibility(this.hidden ? View.VISIBLE : View.GONE);
    }
}
