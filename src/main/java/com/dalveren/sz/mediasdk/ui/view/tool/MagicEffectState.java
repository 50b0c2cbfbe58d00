/*
 * Mutable holder pairing a magic effect entity with an enabled flag, value and listener.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

public class MagicEffectState {
    public boolean enabled;
    public SSZMediaMagicEffectEntity effectEntity;
    public Listener listener;
    public float value;

    public interface Listener {}
}
