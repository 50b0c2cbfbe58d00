package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.util.SingleClickListener;

/**
 * Top next button. Same routing as the bottom one: the callback's onNextClick, when one is set.
 */
public class BottomBarTopCallbackClickListener extends SingleClickListener {

  public final SelectMediaBottomBarView selectMediaBottomBar;

  public BottomBarTopCallbackClickListener(SelectMediaBottomBarView selectMediaBottomBar) {
    this.selectMediaBottomBar = selectMediaBottomBar;
  }

  @Override
  public void onSingleClick(View v) {
    SelectMediaBottomBarView.OnBottomEventListener eventCallback = selectMediaBottomBar.eventCallback;
    if (eventCallback != null) {
      eventCallback.onNextClick();
    }
  }
}
