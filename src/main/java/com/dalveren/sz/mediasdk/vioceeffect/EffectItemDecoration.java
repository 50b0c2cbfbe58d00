/*
 * Adds a left inset before the first effect in the horizontal list, equal to that item's own right
 * padding; every other item keeps the default zero offsets.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EffectItemDecoration extends RecyclerView.ItemDecoration {
  public EffectItemDecoration(VoiceEffectView voiceEffectView) {
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    if (position == 0) {
      outRect.set(view.getPaddingRight(), 0, 0, 0);
    }
  }
}
