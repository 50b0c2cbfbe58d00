/*
 * Collapses the beauty tool by calling setExpanded(false) on its controller when the container
 * area is clicked.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

public final class BeautyPanelToggleClickListener implements View.OnClickListener {
    public final BeautyPanelController controller;

    public BeautyPanelToggleClickListener(BeautyPanelController beautyPanelController) {
        this.controller = beautyPanelController;
    }

    @Override
    public final void onClick(View view) {
        this.controller.setExpanded(false);
    }
}
