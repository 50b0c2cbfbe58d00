/*
 * Adapter item callback bound to a SelectMediaBottomBarView. It stores that view and declares no
 * methods of its own.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

public class ItemSelectListener implements MediaEditAdapter.ItemEventCallback {

  public final SelectMediaBottomBarView bottomBarView;

  public ItemSelectListener(SelectMediaBottomBarView bottomBarView) {
    this.bottomBarView = bottomBarView;
  }

}
