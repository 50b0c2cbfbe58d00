package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A media browser page's holder and the state it keeps for its page: whether the page is checked. */
public class PageViewHolder extends RecyclerView.ViewHolder {

  public static class StateData {
    public boolean checked;
  }

  private final StateData stateData = new StateData();

  public PageViewHolder(View itemView) {
    super(itemView);
  }

  public StateData getStateData() {
    return stateData;
  }
}
