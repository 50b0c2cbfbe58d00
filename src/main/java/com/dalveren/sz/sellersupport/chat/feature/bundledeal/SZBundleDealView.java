/*
 * Compound view for a bundle deal bubble that inflates its own layout and exposes its parts as
 * public fields: the product tiling area, rule text and group, description, view-all link and
 * failure cover. It sets fixed labels once and offers setViewAllEnabled to switch the link between
 * enabled and disabled looks.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.sellersupport.chat.view.base.AutoTilingLayout;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;

import java.util.ArrayList;
import java.util.List;

public class SZBundleDealView extends LinearLayout {

  public ViewGroup contentLayout;
  public AutoTilingLayout tilingLayout;
  public TextView ruleInfo;
  public TextView viewAll;
  public FrameLayout failedCover;
  public LinearLayout ruleGroup;
  public TextView description;

  /**
   * Starts empty, and nothing in this class adds to it.
   */
  public List<ProductTileView> tilingItems = new ArrayList<>();

  public SZBundleDealView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Passing true for attachToRoot makes this view the parent, so the lookups below search the
    // inflated children.
    LayoutInflater.from(getContext())
        .inflate(R.layout.sz_generic_message_bundle_deal_view, this, true);

    contentLayout = findViewById(R.id.ll_content);
    tilingLayout = findViewById(R.id.auto_tiling_layout);
    ruleInfo = findViewById(R.id.tv_rule_info);
    ruleGroup = findViewById(R.id.tv_rule_group);
    description = findViewById(R.id.tv_description);
    viewAll = findViewById(R.id.tv_view_all);
    failedCover = findViewById(R.id.fl_failed_cover);

    TextView failedText = findViewById(R.id.tv_failed);
    failedText.setText(AppTools.getString(R.string.chat_voucher_load_fail));
    viewAll.setText(AppTools.getString(R.string.chat_category_seeall));
  }

  /**
   * The enabled state and text color change together: enabled uses the main color and disabled
   * uses the disabled text color, so the link's look matches whether it accepts taps.
   */
  public final void setViewAllEnabled(boolean enabled) {
    viewAll.setEnabled(enabled);
    if (enabled) {
      viewAll.setTextColor(AppTools.getColor(R.color.sz_generic_main_color));
    } else {
      viewAll.setTextColor(AppTools.getColor(R.color.sz_generic_text_disable));
    }
  }
}
