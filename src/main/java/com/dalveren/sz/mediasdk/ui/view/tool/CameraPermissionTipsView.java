/*
 * Stacks a title, a message and an action text, centered in a vertical column, with gaps of 16 and
 * 22 above the message and the action. Text is not set here; callers fill the public views. A tap
 * on the action view reaches the listener given to setOnTipsClickListener, with this whole view as
 * the source.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class CameraPermissionTipsView extends LinearLayout {

  public TextView titleView;
  public TextView messageView;
  public TextView actionView;
  public OnClickListener tipsClickListener;

  public CameraPermissionTipsView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    setGravity(Gravity.CENTER);
    setOrientation(VERTICAL);

    titleView = new RobotoTextView(getContext(), null);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    titleView.setTextColor(Color.WHITE);
    titleView.setLayoutParams(
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    addView(titleView);

    messageView = new RobotoTextView(getContext(), null);
    messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    messageView.setGravity(Gravity.CENTER);
    // The message color comes from a resource, while the title uses plain white.
    messageView.setTextColor(getResources().getColor(R.color.media_sdk_white_85));
    final LayoutParams messageViewParams =
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    messageViewParams.topMargin = FeatureToggle2.dp2px(getContext(), 16);
    messageView.setLayoutParams(messageViewParams);
    addView(messageView);

    // No text size is set here, so the action keeps the default size, unlike the 16 used for title
    // and message.
    actionView = new RobotoTextView(getContext(), null);
    actionView.setTextColor(getResources().getColor(R.color.media_sdk_pick_button_open_permission));
    final LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.topMargin = FeatureToggle2.dp2px(getContext(), 22);
    actionView.setLayoutParams(layoutParams);
    // The inner listener reads tipsClickListener when the tap happens, so a listener set after
    // construction still gets the click.
    actionView.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View v) {
            // With no listener set, a tap on the action view does nothing.
            if (tipsClickListener != null) {
              tipsClickListener.onClick(CameraPermissionTipsView.this);
            }
          }
        });
    addView(actionView);
  }

  /**
   * Passing null turns click forwarding off again.
   */
  public void setOnTipsClickListener(OnClickListener listener) {
    this.tipsClickListener = listener;
  }
}
