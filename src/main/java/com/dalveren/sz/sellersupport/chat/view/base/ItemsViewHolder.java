package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.es.R;

/**
 * Body of a card that lists several products: a list of rows (title, rows, "see all" footer) or,
 * in grid mode, a title, up to four tiles and a button. Loading, empty and retry states cover the
 * content of either mode.
 */
public class ItemsViewHolder extends LinearLayout {
  public ViewGroup listLayout;
  public TextView vTitle;
  public ViewGroup contentView;
  public BaseProductRecyclerView recyclerView;
  public View footerView;
  public View viewBottomMargin;
  public ViewGroup gridLayout;
  public TextView titleText;
  public ViewGroup gridContentView;
  public AutoTilingLayout tileContainer;
  public TextView detailButton;
  public View loadingView;
  public View emptyView;
  public TextView retryText;
  public boolean showGridLayout;

  public ItemsViewHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public void initView(Context context) {
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(R.layout.sz_generic_message_product_items_view, this, true);
    listLayout = findViewById(R.id.ll_list);
    vTitle = findViewById(R.id.tv_title);
    contentView = findViewById(R.id.ll_content);
    recyclerView = findViewById(R.id.recycler_view);
    footerView = findViewById(R.id.tv_see_all);
    viewBottomMargin = findViewById(R.id.view_bottom_margin);
    gridLayout = findViewById(R.id.ll_grid);
    titleText = findViewById(R.id.tv_grid_title);
    gridContentView = findViewById(R.id.ll_grid_content);
    tileContainer = findViewById(R.id.auto_tiling_layout);
    detailButton = findViewById(R.id.tv_detail_btn);
    loadingView = findViewById(R.id.iv_loading_dots);
    emptyView = findViewById(R.id.tv_empty);
    retryText = findViewById(R.id.tv_tap_to_retry);
    setupView(context);
  }

  public void setupView(Context context) {
    setShowGridLayout(false);
    showLoading();
  }

  public ProductInfoAdapter getAdapter() {
    return recyclerView.adapter;
  }

  public void setShowGridLayout(boolean showGridLayout) {
    this.showGridLayout = showGridLayout;
    listLayout.setVisibility(showGridLayout ? GONE : VISIBLE);
    gridLayout.setVisibility(showGridLayout ? VISIBLE : GONE);
  }

  /** "1" for the grid, "2" for the list, as the click tracking reports it. */
  public String getAbTest() {
    return showGridLayout ? "1" : "2";
  }

  public void setTitle(String title) {
    vTitle.setText(title);
  }

  public void setFooterVisible(boolean visible) {
    footerView.setVisibility(visible ? VISIBLE : GONE);
  }

  public void setFooterClickListener(View.OnClickListener listener) {
    footerView.setOnClickListener(listener);
  }

  private ViewGroup content() {
    return showGridLayout ? gridContentView : contentView;
  }

  public void showLoading() {
    loadingView.setVisibility(VISIBLE);
    content().setVisibility(INVISIBLE);
    emptyView.setVisibility(GONE);
    retryText.setVisibility(GONE);
  }

  public void showContent() {
    loadingView.setVisibility(GONE);
    content().setVisibility(VISIBLE);
    emptyView.setVisibility(GONE);
    retryText.setVisibility(GONE);
  }

  public void showEmpty() {
    loadingView.setVisibility(GONE);
    content().setVisibility(INVISIBLE);
    emptyView.setVisibility(VISIBLE);
    retryText.setVisibility(GONE);
  }
}
