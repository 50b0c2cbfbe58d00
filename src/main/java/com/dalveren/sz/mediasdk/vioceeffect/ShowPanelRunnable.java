/*
 * Slides the voice effect panel up from one panel-height below into place over 300 ms, with
 * ShowAnimatorListener handling visibility and tracking.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.animation.ObjectAnimator;
import android.widget.LinearLayout;

public final class ShowPanelRunnable implements Runnable {
  public final VoiceEffectPanel panel;

  @Override
  public final void run() {
    VoiceEffectPanel panel = this.panel;
    LinearLayout view = panel.voiceEffectView;
    // The height is read when this runs; before layout it is 0, so the panel does not move.
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getHeight(), 0.0F});
    animator.addListener(new ShowAnimatorListener(panel));
    animator.setDuration(300L);
    animator.start();
  }

  public ShowPanelRunnable(VoiceEffectPanel panel) {
    this.panel = panel;
  }
}
