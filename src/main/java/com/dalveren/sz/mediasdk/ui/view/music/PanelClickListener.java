/*
 * Handles taps on the music panel by calling hasFilter on the tool wrapper's magic tool view. When
 * either the wrapper or the view is null, the tap does nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;

public final class PanelClickListener implements View.OnClickListener {
    public final MusicPanelPresenter panel;

    public PanelClickListener(MusicPanelPresenter panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        ToolWrapper toolWrapper = panel.toolWrapper;
        if (toolWrapper != null) {
            MagicToolView iView = toolWrapper.magicToolView;
            if (iView != null) {
                iView.hasFilter();
            }
        }

    }
}
