/*
 * Presenter that puts a beauty panel into a FrameLayout and keeps it in step with the tool
 * wrapper. At construction it picks BeautyView, wired with the click handler and the tracking
 * listener, or BeautyExView with the simpler listener. It pins the chosen view to the container's
 * bottom and makes a tap on the container collapse the tool. The tool callbacks forward expansion,
 * visibility, index and pause changes to the panel. On expansion it sends the magic tool's effect
 * values to the panel, resets it, and reports show and expose events when the job exists.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.widget.FrameLayout;

import com.dalveren.sz.logupprepare.LogUploadHelper;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.beauty.ex.BeautyExView;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolPresenter;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.MagicToolView;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.util.HashMap;

public class BeautyPanelController extends BaseToolPresenter {
    public final FrameLayout container;

    public BeautyPanel beautyPanel;
    public final TrackEventListener trackReporter;
    public final boolean useNewPanel;

    public BeautyPanelController(FrameLayout frameLayout) {
        this.container = frameLayout;
        boolean fallback = false;
        // The BeautyView panel is used only when log upload is enabled and the screen is wider
        // than 300; otherwise BeautyExView is used.
        this.useNewPanel = LogUploadHelper.isLogUploadEnabled() && ScreenUtils.getScreenWidth(frameLayout.getContext()) > 300 ? true : fallback;
        BeautyPanel panel;
        if (this.useNewPanel) {
            BeautyView beautyView = new BeautyView(frameLayout.getContext());
            panel = beautyView;
            beautyView.setBeautyPanelClickListener(new BeautyPanelClickHandler(this, beautyView));
            beautyView.setOnBeautyAnimCallback(new BeautyPanelAnimListener(this, beautyView));
        } else {
            BeautyExView beautyExView = new BeautyExView(frameLayout.getContext());
            panel = beautyExView;
            beautyExView.setOnBeautyAnimCallback(new BeautyAnimListenerImpl(this));
        }
        this.beautyPanel = panel;
        // The arguments are MATCH_PARENT width, WRAP_CONTENT height and Gravity.BOTTOM (80).
        frameLayout.addView(panel.getView(), new FrameLayout.LayoutParams(-1, -2, 80));
        this.trackReporter = TrackEventSender.tracker;
        // A tap on the container area collapses the tool by calling setExpanded(false).
        frameLayout.setOnClickListener(new BeautyPanelToggleClickListener(this));
    }

    @Override
    public void onCollapse() {
        this.beautyPanel.show();
    }

    @Override
    public void onVisibilityChanged(boolean isBeauty) {
        if (this.toolWrapper != null) {
            Boolean fallback = false;
            // The second argument is true only when the tool wrapper finds an item with code 2 for
            // the current media type code.
            this.beautyPanel.updateToggle(isBeauty, this.toolWrapper.findToolItem(getMediaTypeCode(this.toolWrapper.getMediaType()), 2) != null ? true : fallback);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        ToolWrapper toolWrapper = this.toolWrapper;
        if (toolWrapper != null) {
            // The hasTool flag passed on is just whether findToolItem(3, 2) returns an item.
            BaseToolItemView findToolItem = toolWrapper.findToolItem(3, 2);
            boolean isVideo = false;
            if (findToolItem != null) {
                isVideo = true;
            }
            this.beautyPanel.updateProgress(index, isVideo);
        }
    }

    @Override
    public void onExpand() {
        BeautyPanel currentPanel = this.beautyPanel;
        ToolWrapper toolWrapper = this.toolWrapper;
        // The map stays null when there is no tool wrapper or no magic tool view, and is passed on
        // as null.
        HashMap<Integer, Float> effectValues = null;
        if (toolWrapper != null) {
            MagicToolView magicToolView = toolWrapper.magicToolView;
            if (magicToolView != null) {
                effectValues = magicToolView.getEffectValues();
            }
        }
        currentPanel.setBeautyOverlayMap(effectValues);
        this.beautyPanel.reset();
        if (this.toolWrapper != null) {
            String jobId = this.toolWrapper.getJobId();
            String mediaType = this.toolWrapper.getMediaType();
            int currentIndex = this.toolWrapper.getCurrentIndex();
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            if (job != null) {
                job.getGlobalConfig();
                String captureType = TrackUtils.toCaptureType(mediaType);
                // Show and expose events are both reported, and only when a job matches the
                // wrapper's job id.
                this.trackReporter.trackPanelShow(jobId, mediaType, captureType, currentIndex);
                this.trackReporter.trackPanelExpose(jobId, mediaType, captureType, currentIndex);
            }
        }
    }

    @Override
    public void onPause() {
        BeautyPanel currentPanel = this.beautyPanel;
        // Only BeautyView tracks impressions, so pausing clears that set and does nothing for
        // BeautyExView.
        if (currentPanel instanceof BeautyView) {
            ((BeautyView) currentPanel).getLastImpressionHashSet().clear();
        }
    }
}
