/*
 * Compound view for an add-on deal bubble: it inflates its layout into itself and exposes the
 * product tiling area, rule text, detail button and failure cover as public fields for other code
 * to fill. Fixed labels are set once here.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal;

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

public class SZAddOnDealView extends LinearLayout {

  public ViewGroup contentLayout;
  public AutoTilingLayout tilingLayout;
  public TextView ruleInfo;
  public TextView detailButton;
  public FrameLayout failedCover;

  /**
   * Starts empty, and nothing in this class adds to it.
   */
  public List<ProductTileView> tilingItems = new ArrayList<>();

  public SZAddOnDealView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Attaching the inflated layout to this view is what lets the findViewById calls below find
    // its children.
    LayoutInflater.from(getContext())
        .inflate(R.layout.sz_generic_message_add_on_deal_view, this, true);

    contentLayout = findViewById(R.id.ll_content);
    tilingLayout = findViewById(R.id.auto_tiling_layout);
    ruleInfo = findViewById(R.id.tv_rule_info);
    detailButton = findViewById(R.id.tv_detail_btn);
    failedCover = findViewById(R.id.fl_failed_cover);

    TextView failedText = findViewById(R.id.tv_failed);
    failedText.setText(AppTools.getString(R.string.chat_voucher_load_fail));
    detailButton.setText(AppTools.getString(R.string.chat_category_seeall));
  }
}
