/*
 * Keeps the camera screen's dialog pieces and its toast strip. The constructor builds a cancelable
 * confirm/cancel config with the video-delete message and a loading dialog. showToast puts text
 * and an optional icon on the toast layout, then schedules hideToastTask.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sdk.modules.ui.dialog.DialogConfig;
import com.dalveren.sdk.util.ResultCallback;
import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardOptionsDialog;
import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraToastLayout;

public class CameraDialogHelper {
    public final Activity activity;
    public final DialogConfig deleteDialog;
    public DiscardOptionsDialog confirmDialog;
    public DiscardOptionsDialog.OptionsListener dialogListener;
    public ResultCallback<Integer> callback;
    public LoadingDialog dialog;
    public CameraToastLayout toastLayout;
    /**
     * One shared instance, so that removeCallbacks in showToast can find and cancel the copy
     * posted by an earlier call.
     */
    public final Runnable hideToastTask = new HideViewRunnable(this);

    public CameraDialogHelper(Activity activity2, CameraToastLayout cameraToastLayout) {
        activity = activity2;
        toastLayout = cameraToastLayout;
        DialogConfig.Builder dialogBuilder = new DialogConfig.Builder();
        dialogBuilder.positiveText = AppTools.getString(R.string.media_sdk_btn_confirm);
        dialogBuilder.negativeText = AppTools.getString(R.string.media_sdk_btn_cancel);
        dialogBuilder.cancelable = true;
        dialogBuilder.message = AppTools.getString(R.string.media_sdk_toast_video_delete);
        deleteDialog = dialogBuilder.build();
        dialog = new LoadingDialog(activity2);
    }

    public void showToast(String str, boolean z) {
        toastLayout.removeCallbacks(hideToastTask);
        toastLayout.setVisibility(View.VISIBLE);
        // The icon is VISIBLE when z is true and GONE otherwise.
        toastLayout.iconView.setVisibility(z ? View.VISIBLE : View.GONE);
        toastLayout.setText(str);
        // The earlier post was removed first, so only the latest call's 3000 ms delay stays
        // pending and rapid calls restart the timer.
        toastLayout.postDelayed(hideToastTask, 3000L);
    }
}
