/*
 * Handles the cancel button of the reset confirmation dialog: when a tool wrapper and its media
 * job exist, it records a cancel click and a panel event carrying the current items, then
 * dismisses the dialog.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.app.Dialog;
import android.content.Context;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardDialog;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class ResetConfirmListener implements DiscardDialog.DiscardListener {

    public final BeautyView beautyView;
    public final Context context;

    public ResetConfirmListener(BeautyView beautyView, final Context context) {
        this.beautyView = beautyView;
        this.context = context;
    }

    @Override
    public void onCancelClick(Dialog dialog) {
        // The panel listener must have been set to a BeautyPanelClickHandler, or this line throws.
        BeautyPanelClickHandler panelClickListener = (BeautyPanelClickHandler) beautyView.panelClickListener;
        ToolWrapper coreWrapper = panelClickListener.panel.toolWrapper;
        if (coreWrapper != null) {
            String coreId = coreWrapper.getJobId();
            String cameraMode = coreWrapper.getCameraMode();
            String sourceTag = coreWrapper.getSource();
            int cameraModeIndex = coreWrapper.getCameraModeIndex();

            SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(coreId);
            if(mediaJob != null) {
                SSZMediaGlobalConfig cameraConfig = mediaJob.getGlobalConfig();
                String cameraType = TrackUtils.toCaptureType(cameraMode);
                panelClickListener.panel.trackReporter.trackResetCancelClick(coreId,cameraType);
                // The panel event takes its job id from the job's global config, while the cancel
                // click uses the wrapper's id.
                panelClickListener.panel.trackReporter.trackBeautyPanelEvent(cameraConfig.getJobId(),sourceTag,"reset_cancel_click",cameraModeIndex,panelClickListener.view.getV2Beauty(),cameraModeIndex + 1);
            }
        }
        // Reached whether or not tracking ran, so cancel closes the dialog even without a job.
        beautyView.resetDialog.dismiss(context);
    }
}
