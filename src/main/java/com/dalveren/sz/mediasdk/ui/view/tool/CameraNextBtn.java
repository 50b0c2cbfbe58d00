/*
 * Builds a vertically centered button in code: a 40 by 40 icon above a small white label, placed 3
 * below it. setChecked stores the flag and dims the whole button to 60% opacity when it is
 * unchecked.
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

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class CameraNextBtn extends LinearLayout {

  public boolean check;
  public ImageView iconView;
  public TextView labelView;

  public CameraNextBtn(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);

    iconView = new AppCompatImageView(getContext());
    // The same padding goes on all four sides, so with CENTER_CROP the drawable fills the 40 box
    // minus 1 on each side.
    int padding = FeatureToggle2.dp2px(getContext(), 1);
    iconView.setPadding(padding, padding, padding, padding);
    iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    iconView.setImageResource(R.drawable.media_sdk_ic_next);
    addView(
        iconView,
        new LayoutParams(
            FeatureToggle2.dp2px(getContext(), 40), FeatureToggle2.dp2px(getContext(), 40)));

    labelView = new RobotoTextView(getContext(), null);
    labelView.setText(AppTools.getString(R.string.media_sdk_btn_name_next));
    labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
    labelView.setTextColor(Color.WHITE);

    LayoutParams paramsText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    paramsText.topMargin = FeatureToggle2.dp2px(getContext(), 3);
    addView(labelView, paramsText);
  }

  /**
   * Alpha is set on the layout itself, so the icon and the label dim together, for example to 0.6
   * when check is false.
   */
  public void setChecked(boolean check) {
    this.check = check;
    setAlpha(check ? 1f : 0.6f);
  }
}
