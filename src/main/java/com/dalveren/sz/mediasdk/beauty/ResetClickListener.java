/*
 * Handles taps on the reset text and reset icon. When a tool wrapper and a matching media job
 * exist, it records three tracking events: the reset click, a reset-popup panel event carrying the
 * current items, and a popup impression. It then shows a conflict toast instead of the
 * confirmation dialog whenever the overlay map is non-empty.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

public class ResetClickListener implements View.OnClickListener {

    public final BeautyView beautyView;
    public final Context context;

    public ResetClickListener(BeautyView beautyView, final Context context) {
        this.beautyView = beautyView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The panel listener must have been set to a BeautyPanelClickHandler, or this line throws.
        BeautyPanelClickHandler panelClickListener = (BeautyPanelClickHandler) beautyView.panelClickListener;
        ToolWrapper coreWrapper = panelClickListener.panel.toolWrapper;
        if(coreWrapper != null) {
            String coreId = coreWrapper.getJobId();
            String cameraMode = coreWrapper.getCameraMode();
            String sourceTag = coreWrapper.getSource();
            int cameraModeIndex = coreWrapper.getCameraModeIndex();

            SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(coreId);
            if (mediaJob != null) {
                mediaJob.getGlobalConfig();
                String cameraType = TrackUtils.toCaptureType(cameraMode);
                // cameraModeIndex + 1 is passed as the last argument of both the click event and
                // the panel event, so index 0 is reported as 1.
                panelClickListener.panel.trackReporter.trackResetClick(coreId, cameraMode, cameraType, cameraModeIndex + 1);
                panelClickListener.panel.trackReporter.trackBeautyPanelEvent(coreId,sourceTag,"reset_all_beauty_effects_popup_impression",cameraModeIndex,panelClickListener.view.getV2Beauty(), cameraModeIndex + 1);
                panelClickListener.panel.trackReporter.trackResetPopupImpression(coreId,cameraType);
            }
        }

        // The tracking above runs whichever branch is taken here.
        if (beautyView.beautyOverlayMap != null && beautyView.beautyOverlayMap.size() > 0) {
            ToastUtils.showToast(beautyView.getContext(), AppTools.getString(R.string.media_sdk_toast_magic_beauty_conflict), 0, false);
        } else if (beautyView.resetDialog.dialog != null) {
            // An exception from show is logged instead of propagating out of the click handler.
            try {
                beautyView.resetDialog.dialog.show();
            } catch (Exception e) {
                FeatureToggle2.logException(e,"showLoadingDialog error");
            }
        }
    }
}
