/*
 * Drives the show side of the panel's slide animation: it makes the panel visible as it starts
 * moving and, when it lands, restores the edit layer's disable-multi-finger view and restarts
 * impression tracking from scratch.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

import android.animation.Animator;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class ShowAnimatorListener implements Animator.AnimatorListener {

  public final VoiceEffectPanel panel;

  public ShowAnimatorListener(VoiceEffectPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    panel.voiceEffectView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (panel.editLayer.getDisableMultiFingerView() != null) {
      panel.editLayer.getDisableMultiFingerView().setVisibility(View.VISIBLE);
    }

    // panelShown limits the FeatureToggle2 visibility call to the first time the panel is shown.
    if (!panel.panelShown) {
      panel.panelShown = true;
      FeatureToggle2.setViewVisible(panel.voiceEffectView, true);
    }

    VoiceEffectView voiceEffectView = panel.voiceEffectView;
    // Clearing the count, the flag and the per-item marks lets each showing report its visible
    // effects again, and re-enables PanelScrollListener's checks.
    voiceEffectView.exposedCount = 0;
    voiceEffectView.allEffectsExposed = false;
    if (voiceEffectView.items != null) {
      for (VoiceEffectView.VoiceEffectItem item : voiceEffectView.items) {
        item.exposed = false;
        item.visible = false;
      }
    }
    voiceEffectView.reportVisibleEffects(voiceEffectView.recyclerView);

  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
