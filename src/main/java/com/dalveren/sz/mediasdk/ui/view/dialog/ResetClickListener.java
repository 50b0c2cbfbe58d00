/*
 * Handles the confirm button of a DiscardDialog used to reset beauty settings. Through the
 * ResetConfirmListener it reaches the BeautyView and its panel handler. It reports tracking events
 * for the job of the panel's tool wrapper, then dismisses the reset dialog. It sets every beauty
 * item back to its default level, moves the seek bar to the selected item, applies the levels
 * again and updates the reset state. Last, it shows a centered custom toast with a warning icon.
 * Nothing happens when the owner has no listener.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.beauty.BeautyListAdapter;
import com.dalveren.sz.mediasdk.beauty.BeautyPanelClickHandler;
import com.dalveren.sz.mediasdk.beauty.BeautyView;
import com.dalveren.sz.mediasdk.beauty.ResetConfirmListener;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.util.track.TrackUtils;

import java.util.List;

public class ResetClickListener implements View.OnClickListener {
  public final DiscardDialog owner;
  public final Dialog dialog;

  public ResetClickListener(DiscardDialog owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    DiscardDialog.DiscardListener discardListener = owner.listener;
    if (discardListener != null) {
      // The listener must be a ResetConfirmListener, and the beauty view's panel click listener a
      // BeautyPanelClickHandler, or these casts throw ClassCastException.
      ResetConfirmListener confirmListener = (ResetConfirmListener) discardListener;
      BeautyPanelClickHandler panelHandler =
          (BeautyPanelClickHandler) confirmListener.beautyView.panelClickListener;
      ToolWrapper toolWrapper = panelHandler.panel.toolWrapper;
      // Tracking is skipped when the panel has no tool wrapper or no job is registered under its
      // id. The reset below still runs.
      if (toolWrapper != null) {
        String jobId = toolWrapper.getJobId();
        String source = panelHandler.panel.toolWrapper.getSource();
        String pageName = panelHandler.panel.toolWrapper.getSource();
        int index = panelHandler.panel.toolWrapper.getIndex();
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job != null) {
          job.getGlobalConfig();
          // The source is converted to its tracking form only for the reset-confirm report. The
          // panel event below gets the raw value.
          String trackSource = TrackUtils.toCaptureTypeAlt(source);
          panelHandler.panel.trackReporter.reportBeautyResetConfirm(jobId, trackSource);
          // Passes the current index and index + 1, for example 2 and 3.
          panelHandler.panel.trackReporter.trackBeautyPanelEvent(jobId, pageName, "next_click", index,
              panelHandler.view.getV2Beauty(), index + 1);
        }
      }
      // Dismissed before the items change. The dismiss is skipped when the listener's context is
      // finishing.
      confirmListener.beautyView.resetDialog.dismiss(confirmListener.context);

      // Restore every beauty item to its default value
      BeautyListAdapter adapter = confirmListener.beautyView.beautyAdapter;
      List<BeautyItem> items = adapter.getItems();
      // Each item gets its default level and is written back at its own index. One
      // notifyDataSetChanged then redraws the whole list.
      for (int i = 0; i < items.size(); i++) {
        BeautyItem item = items.get(i);
        item.level = item.defaultLevel;
        adapter.items.set(i, item);
      }
      adapter.notifyDataSetChanged();

      BeautyView beautyView = confirmListener.beautyView;
      BeautyListAdapter currentAdapter = beautyView.beautyAdapter;
      // A negative selectedPosition means no item is selected, so the seek bar keeps its position.
      if (currentAdapter.selectedPosition >= 0) {
        beautyView.seekBar.setProgress(((BeautyItem) currentAdapter.getItems()
            .get(confirmListener.beautyView.beautyAdapter.selectedPosition)).level);
      }
      confirmListener.beautyView.applyBeautyLevels(false);
      confirmListener.beautyView.updateResetState(false);

      Context context = confirmListener.context;
      String message = AppTools.getString(R.string.media_sdk_reset_toast);
      // Without a context no toast is shown, but the reset has already been applied.
      if (context != null) {
        Context applicationContext = context.getApplicationContext();
        // Any toast still held in the shared ToastUtils.toast is cancelled and cleared first, so
        // only the new one remains.
        Toast previousToast = ToastUtils.toast;
        if (previousToast != null) {
          previousToast.cancel();
          ToastUtils.toast = null;
        }
        // Built on the application context and stored back into ToastUtils.toast for the next
        // caller to cancel.
        ToastUtils.toast = new Toast(applicationContext);
        View toastView = LayoutInflater.from(applicationContext).inflate(R.layout.media_sdk_layout_toast, null);
        ToastUtils.toast.setView(toastView);
        ToastUtils.toast.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.toast.setDuration(Toast.LENGTH_SHORT);
        TextView messageView = (TextView) ToastUtils.toast.getView().findViewById(R.id.toast_message);
        if (messageView != null) {
          messageView.setText(message);
        }
        // The icon view is expected in the toast layout, since its layout params are used without
        // a null check.
        ImageView iconView = (ImageView) ToastUtils.toast.getView().findViewById(R.id.toast_icon);
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        // The icon is sized to 36 dp square, converted to pixels through FeatureToggle2.dpToPx.
        layoutParams.width = FeatureToggle2.dpToPx(applicationContext, 36);
        layoutParams.height = FeatureToggle2.dpToPx(applicationContext, 36);
        iconView.setLayoutParams(layoutParams);
        iconView.setBackground(context.getResources().getDrawable(R.drawable.media_sdk_ic_warn));
        ToastUtils.toast.show();
      }
    }
  }
}
