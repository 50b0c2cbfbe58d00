/*
 * Builds a toast-style column: an icon above a line of white text, centered horizontally, with 6
 * between them. setText only replaces the text; the icon drawable stays fixed once built.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class CameraToastLayout extends LinearLayout {

  public ImageView iconView;
  public TextView textView;

  public CameraToastLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);

    iconView = new AppCompatImageView(getContext());
    LayoutParams iconParams =
        new LayoutParams(
            FeatureToggle2.dp2px(getContext(), 36), FeatureToggle2.dp2pxFloat(getContext(), 40.5f));
    iconParams.bottomMargin = FeatureToggle2.dp2px(getContext(), 6);
    // The drawable is set as the background, so it is stretched to the full 36 by 40.5 bounds of
    // the view.
    iconView.setBackgroundResource(R.drawable.media_sdk_ic_toast_import);
    iconView.setScaleType(ImageView.ScaleType.FIT_XY);
    iconView.setLayoutParams(iconParams);
    addView(iconView);

    textView = new RobotoTextView(getContext(), null);
    textView.setGravity(Gravity.CENTER);
    // The text box is kept between 120 and 300 wide: a short message still gets a 120 box, and a
    // longer one wraps once it reaches 300.
    textView.setMinWidth(FeatureToggle2.dp2px(getContext(), 120));
    textView.setMaxWidth(FeatureToggle2.dp2px(getContext(), 300));
    textView.setMinHeight(FeatureToggle2.dp2px(getContext(), 16));
    // The padding is horizontal only, 12 on each side, so the 16 minimum height sets how short a
    // single line can be.
    textView.setPadding(
        FeatureToggle2.dp2px(getContext(), 12),
        0,
        FeatureToggle2.dp2px(getContext(), 12),
        0);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
    textView.setTextColor(Color.WHITE);
    textView.setLayoutParams(
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    addView(textView);
  }

  public void setText(String text) {
    textView.setText(text);
  }
}
