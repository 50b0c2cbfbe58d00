/*
 * Triggers an impression check on the voice effect view each time the list comes to rest, so items
 * scrolled into view get reported; once every effect has been exposed, scrolling stops triggering
 * checks.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import androidx.recyclerview.widget.RecyclerView;

public class PanelScrollListener extends RecyclerView.OnScrollListener {
  public final VoiceEffectView voiceEffectView;

  public PanelScrollListener(VoiceEffectView view) {
    voiceEffectView = view;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);

    if (newState == RecyclerView.SCROLL_STATE_IDLE && !voiceEffectView.allEffectsExposed) {
      voiceEffectView.reportVisibleEffects(voiceEffectView.recyclerView);
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
  }
}
