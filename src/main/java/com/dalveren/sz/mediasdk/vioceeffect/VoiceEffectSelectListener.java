package com.dalveren.sz.mediasdk.vioceeffect;

/**
 * Has no methods. It is only held by the adapter, which casts it to PanelSelectListener.
 */
public interface VoiceEffectSelectListener {
}
