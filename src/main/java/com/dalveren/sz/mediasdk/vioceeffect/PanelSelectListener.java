/*
 * Carries the VoiceEffectPanel so the adapter can reach its job data.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

public final class PanelSelectListener implements VoiceEffectSelectListener {

  public final VoiceEffectPanel panel;

  public PanelSelectListener(VoiceEffectPanel panel) {
    this.panel = panel;
  }

}
