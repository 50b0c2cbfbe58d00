/*
 * Copies each checked-state change of a compound button into the state data of the page view
 * holder it was built with.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import android.widget.CompoundButton;

public final class PageViewCheckedListener implements CompoundButton.OnCheckedChangeListener {

  public final PageViewHolder holder;

  public PageViewCheckedListener(PageViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    holder.getStateData().checked = isChecked;
  }
}
