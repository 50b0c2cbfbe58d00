/*
 * Forwards a click to the list view's callback, read at click time so later setter calls apply,
 * and skips it when null.
 */
package com.dalveren.sz.mediasdk.music.view;

import android.view.View;

public class MoreClickListener implements View.OnClickListener {

  public final SSZMusicCategoryListView listView;

  public MoreClickListener(SSZMusicCategoryListView listView) {
    this.listView = listView;
  }

  @Override
  public void onClick(View v) {
    if (listView.callback != null) {
      listView.callback.onMoreClick();
    }
  }
}
