/*
 * Vertical linear layout for the chat list, with predictive item animations turned off and scroll
 * errors absorbed.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChatLayoutManager extends LinearLayoutManager {
  public ChatLayoutManager(Context context) {
    super(context);
  }

  public ChatLayoutManager(
      Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    super(context, attributeSet, defStyleAttr, defStyleRes);
  }

  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }

  @Override
  public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Any exception during a scroll step is dropped and 0 is returned, meaning no pixels scrolled,
    // so the list stays where it is.
    try {
      return super.scrollVerticallyBy(dy, recycler, state);
    } catch (Exception e) {
      return 0;
    }
  }
}
