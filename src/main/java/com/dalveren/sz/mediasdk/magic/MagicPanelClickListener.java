/*
 * Click listener that collapses the magic panel through the given helper whenever its view is
 * clicked.
 */
package com.dalveren.sz.mediasdk.magic;

import android.view.View;

public final class MagicPanelClickListener implements View.OnClickListener {
    public final MagicPanelHelper panelHelper;

    public MagicPanelClickListener(MagicPanelHelper panelHelper) {
        this.panelHelper = panelHelper;
    }

    @Override
    public final void onClick(View v) {
        panelHelper.onCollapse();
    }
}
