/*
 * Hides the bubble and tip views of a MusicPanelLayout. The panel posts it on tipView after a
 * delay, and also runs it directly when the panel is hidden.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.view.View;

public final class HidePanelRunnable implements Runnable {
    public HidePanelRunnable(MusicPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        this.panel.bubbleView.setVisibility(View.INVISIBLE);
        this.panel.tipView.setVisibility(View.INVISIBLE);

    }

    public final MusicPanelLayout panel;
}
