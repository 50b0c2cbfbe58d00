/*
 * Animation listener for the BeautyView panel. Like BeautyAnimListenerImpl, it gates the
 * container's enabled and visible state, but it also reports impressions at the end of the show,
 * clears magic effects on reset, and on hide clears impressions and sends hide and close tracking
 * events. Each tracking step re-reads toolWrapper and skips reporting when it is null.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;

public class BeautyPanelAnimListener implements BeautyAnimListener {
    public final BeautyPanelController panel;
    public final BeautyView view;

    public BeautyPanelAnimListener(BeautyPanelController beautyPanelController, BeautyView beautyView) {
        this.panel = beautyPanelController;
        this.view = beautyView;
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onShowStart() {
        this.panel.container.setEnabled(false);
        this.panel.container.setVisibility(View.VISIBLE);
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onShowEnd() {
        // Impressions are reported only after the show finishes, while the container is still
        // disabled.
        this.view.trackImpressions();
        this.panel.container.setEnabled(true);
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onToolValueChanged(int flag, float value) {
        ToolWrapper toolWrapper = this.panel.toolWrapper;
        if (!(toolWrapper == null || toolWrapper.magicToolView == null)) {
            this.panel.toolWrapper.magicToolView.setParamValue(flag, value);
        }
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onReset() {
        ToolWrapper toolWrapper = this.panel.toolWrapper;
        if (!(toolWrapper == null || toolWrapper.magicToolView == null)) {
            // Reset removes the applied magic effects, and does nothing when there is no tool
            // wrapper or no magic tool view.
            this.panel.toolWrapper.magicToolView.clearMagic();
        }
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onHide() {
        this.panel.container.setVisibility(View.INVISIBLE);
        // Clearing the impression set lets the next show report every item again.
        this.view.getLastImpressionHashSet().clear();
        BaseToolPresenter.OnDismissListener onDismissListener = this.panel.mDismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        BeautyPanelController hidePanel = this.panel;
        ToolWrapper toolWrapper = hidePanel.toolWrapper;
        if (toolWrapper != null) {
            String jobId = toolWrapper.getJobId();
            int currentIndex = hidePanel.toolWrapper.getCurrentIndex();
            // Both hide events pass currentIndex and currentIndex + 1, for example 0 and 1, with
            // the current list of V2 beauty items.
            hidePanel.trackReporter.trackPanelHide(jobId, hidePanel.getMediaTypeName(), currentIndex, hidePanel.beautyPanel.getV2Beauty(), currentIndex + 1);
        }
        BeautyPanelController closePanel = this.panel;
        ToolWrapper closeToolWrapper = closePanel.toolWrapper;
        if (closeToolWrapper != null) {
            String jobId = closeToolWrapper.getJobId();
            int currentIndex = closePanel.toolWrapper.getCurrentIndex();
            // The close event always gives "close_click" as its reason, even when the hide was not
            // caused by a click.
            closePanel.trackReporter.trackPanelClose(jobId, closePanel.getMediaTypeName(), "close_click", currentIndex, closePanel.beautyPanel.getV2Beauty(), currentIndex + 1);
        }
    }

    @Override // com.dalveren.sz.mediasdk.beauty.BeautyAnimListener
    public void onLock() {
        this.panel.container.setEnabled(false);
    }
}
