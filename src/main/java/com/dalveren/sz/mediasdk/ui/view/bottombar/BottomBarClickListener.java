/*
 * Routes a debounced tap on a bottom menu item to its menu entry: each single click calls the
 * stored BottomBarMenuItem's bindListener with the item view this listener was built for.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.view.View;

import com.dalveren.sz.mediasdk.util.SingleClickListener;

public class BottomBarClickListener extends SingleClickListener {
  public final MediaPickEditBottomBarView.BottomBarMenuItem clickCallback;
  public final BottomMenuItemView clickTarget;

  public BottomBarClickListener(MediaPickEditBottomBarView bottomBarView,
      MediaPickEditBottomBarView.BottomBarMenuItem clickCallback,
      BottomMenuItemView clickTarget) {
    this.clickCallback = clickCallback;
    this.clickTarget = clickTarget;
  }

  @Override
  public void onSingleClick(View v) {
    clickCallback.bindListener(clickTarget);
  }
}
