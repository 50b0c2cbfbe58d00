/*
 * Draws a single swatch: it inflates a layout holding one ImageView and gives that view a selector
 * of two white-ringed ovals filled with colorId. The unselected oval is 22dp with a 2dp ring and
 * the selected one is 26dp with a 4dp ring. Calling setSelected on this FrameLayout passes the
 * state to the ImageView, which switches the oval. Every click goes to ColorItemClickListener,
 * which does nothing until callback is set.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class ColorItemView extends FrameLayout {

  public ImageView colorImage;
  /**
   * Set from AppTools.getColor by ColorPickerView; createDrawable uses it as the fill and
   * ColorRowView.setSelectColor compares it directly with RGB values.
   */
  public int colorId;
  public ColorItemCallback callback;

  public ColorItemView(Context context) {
    super(context, null, 0);
    View inflatedView = LayoutInflater.from(getContext())
        .inflate(R.layout.media_sdk_item_color_picker, this, true);
    colorImage = inflatedView.findViewById(R.id.iv_color);

    setOnClickListener(new ColorItemClickListener(this));
  }

  public int getColorId() {
    return colorId;
  }

  /**
   * Stores colorId before building the drawables because createDrawable reads it; it relies on
   * colorImage already being found by the constructor.
   */
  public void setColorId(int colorId) {
    this.colorId = colorId;

    final ImageView imageView  = colorImage;

    // Sizes are converted from dp, so the ring and circle keep the same physical size on every
    // screen density.
    Drawable unselectCircle = createDrawable(FeatureToggle2.dpToPxInt(getContext(), 22), FeatureToggle2.dpToPxInt(getContext(), 22), FeatureToggle2.dpToPxInt(getContext(), 2));
    Drawable selectedCircle = createDrawable(FeatureToggle2.dpToPxInt(getContext(), 26), FeatureToggle2.dpToPxInt(getContext(), 26), FeatureToggle2.dpToPxInt(getContext(), 4));

    StateListDrawable selector = new StateListDrawable();
    // The selected entry is added first because StateListDrawable uses the first state set that
    // matches; the negated entry then covers every unselected case.
    selector.addState(new int[]{android.R.attr.state_selected}, selectedCircle);
    selector.addState(new int[]{-android.R.attr.state_selected}, unselectCircle);

    imageView.setImageDrawable(selector);
  }

  public void setColorPickerItemCallback(ColorItemCallback callback) {
    this.callback = callback;
  }

  public interface ColorItemCallback {}

  /**
   * setSize gives the oval an intrinsic size so the ImageView can wrap it; the ring uses the white
   * color resource.
   */
  public final Drawable createDrawable(int width, int height, int strokeWidth) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setUseLevel(false);
    drawable.setColor(colorId);
    drawable.setShape(GradientDrawable.OVAL);
    drawable.setStroke(strokeWidth, getResources().getColor(R.color.white));
    drawable.setSize(width, height);
    return drawable;
  }
}
