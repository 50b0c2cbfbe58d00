package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.util.SingleClickListener;

/**
 * Bottom next button. It calls the callback's onNextClick only when a callback is set.
 */
public class BottomBarCallbackClickListener extends SingleClickListener {

  public final SelectMediaBottomBarView selectMediaBottomBar;

  public BottomBarCallbackClickListener(SelectMediaBottomBarView selectMediaBottomBar) {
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
