/*
 * Static hooks that each take a SelectCallback plus an event's values and have empty bodies, so
 * calling them has no effect.
 */
package com.dalveren.sz.mediasdk.magic;

public final class MagicPanelCallbackStubs {
    public static void onMagicApplied(MagicEffectSelectView.SelectCallback callback, SSZMediaMagicEffectEntity magicEffect) {
    }

    public static void onToastShown(MagicEffectSelectView.SelectCallback callback, String hintText, boolean isGalleryDefaultMagic) {
    }

    public static void onPanelToggled(MagicEffectSelectView.SelectCallback callback, boolean shown) {
    }
}
