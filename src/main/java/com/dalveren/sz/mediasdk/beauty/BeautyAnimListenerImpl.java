/*
 * Drives the controller's container through the panel's show and hide states and forwards value
 * changes to the magic tool view. BeautyPanelController installs it on the BeautyExView path. The
 * container is disabled while the show runs and enabled again at its end, and hiding makes it
 * invisible and then notifies the dismiss listener.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;

public class BeautyAnimListenerImpl implements BeautyAnimListener {
    public final BeautyPanelController panel;

    public BeautyAnimListenerImpl(BeautyPanelController beautyPanelController) {
        this.panel = beautyPanelController;
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onShowStart() {
        // The container stays disabled until onShowEnd, so taps during the show animation are
        // ignored.
        this.panel.container.setEnabled(false);
        this.panel.container.setVisibility(View.VISIBLE);
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onShowEnd() {
        this.panel.container.setEnabled(true);
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onToolValueChanged(int flag, float value) {
        ToolWrapper toolWrapper = this.panel.toolWrapper;
        if (!(toolWrapper == null || toolWrapper.magicToolView == null)) {
            // Value changes are dropped when there is no tool wrapper or no magic tool view.
            this.panel.toolWrapper.magicToolView.setParamValue(flag, value);
        }
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onReset() {
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onHide() {
        // INVISIBLE, not GONE, keeps the container's layout space.
        this.panel.container.setVisibility(View.INVISIBLE);
        BaseToolPresenter.OnDismissListener onDismissListener = this.panel.mDismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onLock() {
        this.panel.container.setEnabled(false);
    }
}
