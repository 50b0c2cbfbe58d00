/*
 * A menu entry made of an icon and a text label, inflated from a layout into this LinearLayout and
 * filled through setter methods. The fixed-text setters ellipsize at the end and pass a 45 dp
 * width to FeatureToggle2.autoFitText. setContentAsMarquee instead turns the label into a
 * single-line marquee with fading edges. The label mode stays as set until another setter changes
 * it, so the order of calls decides how the text looks.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

public class BottomMenuItemView extends LinearLayout {

  public ImageView iconView;

  public SSZMarqueeTextView contentText;

  public BottomMenuItemView(Context context) {
    super(context, null, 0);
    init(context);
  }

  /**
   * Inflating with attachToRoot true makes the layout's views children of this view, so the
   * lookups below find them. This runs in the constructor, before any setter, because every setter
   * dereferences iconView or contentText.
   */
  private void init(Context context) {
    View inflate = LayoutInflater.from(context).inflate(
        com.dalveren.es.R.layout.media_sdk_layout_bottom_menu, this, true);
    iconView = inflate.findViewById(com.dalveren.es.R.id.iv_icon);
    contentText = inflate.findViewById(com.dalveren.es.R.id.tv_content);
  }

  /**
   * Turns fading edges off before setting end-ellipsis, which undoes an earlier
   * setContentAsMarquee call on the same view.
   */
  public void bindContentAndIcon(final int iconId, final int stringId) {
    contentText.setHorizontalFadingEdgeEnabled(false);
    contentText.setEllipsize(TextUtils.TruncateAt.END);
    iconView.setImageDrawable(AppTools.getDrawable(iconId));
    contentText.setText(AppTools.getString(stringId));
    com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2.autoFitText(contentText,
        FeatureToggle2.dp2px(getContext(), 45), 1);
  }

  /**
   * Unlike bindContentAndIcon, this leaves the fading-edge and single-line settings untouched, so
   * after setContentAsMarquee the fading edge stays on.
   */
  public void setContent(final int stringId) {
    contentText.setEllipsize(TextUtils.TruncateAt.END);
    contentText.setText(AppTools.getString(stringId));
    com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2.autoFitText(contentText,
        FeatureToggle2.dp2px(getContext(), 45), 1);
  }

  /**
   * autoFitText is not called here, so the marquee text keeps its current size.
   */
  public void setContentAsMarquee(String content) {
    contentText.setHorizontalFadingEdgeEnabled(true);
    contentText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    contentText.setSingleLine(true);
    contentText.setText(content);
  }

  public void setIcon(final int iconId) {
    iconView.setImageDrawable(AppTools.getDrawable(iconId));
  }
}
