/*
 * Bridges selection events from the magic effect picker to the panel helper's tool wrapper. Each
 * callback logs whether the wrapper exists and, if it does, forwards the event. Effects are
 * applied through the wrapper's magicToolView as a MagicApplyState, music selections and toasts
 * also go to magicToolView, and clicks go to toolStateView. Panel toggling and magic icon updates
 * go to the helper directly and do not depend on the wrapper.
 */
package com.dalveren.sz.mediasdk.magic;

import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class MagicPanelCallback implements MagicEffectSelectView.SelectCallback {
    public final MagicPanelHelper panelHelper;

    public MagicPanelCallback(MagicPanelHelper panelHelper) {
        this.panelHelper = panelHelper;
    }

    @Override
    public void togglePanel(boolean z) {
        Log.e("MagicPanelHelper", "togglePanel: isShow = " + z);
        // Both branches pass the flag straight through to setExpanded.
        if (z) {
            this.panelHelper.setExpanded(true);
        } else {
            this.panelHelper.setExpanded(false);
        }
    }

    @Override
    public void applyMagicFromGallery(SSZMediaMagicEffectEntity effect) {
        StringBuilder sb = new StringBuilder();
        sb.append("applyMagicFromGallery: mToolWrapper != null? ");
        boolean z = true;
        if (this.panelHelper.toolWrapper == null) {
            z = false;
        }
        sb.append(z);
        Log.e("MagicPanelHelper", sb.toString());
        if (this.panelHelper.toolWrapper != null) {
            // Gallery application always sets isGalleryMagic to true and isReset to false,
            // matching the argument order applyMagic uses.
            this.panelHelper.toolWrapper.magicToolView.applyMagicEffect(new MagicApplyState(effect, true, false));
        }
    }

    @Override
    public void magicWithMusic(SSZMediaMagicEffectEntity entity) {
        StringBuilder sb = new StringBuilder();
        sb.append("magicWithMusic: mToolWrapper != null? ");
        boolean z = true;
        if (this.panelHelper.toolWrapper == null) {
            z = false;
        }
        sb.append(z);
        Log.e("MagicPanelHelper", sb.toString());
        if (this.panelHelper.toolWrapper != null) {
            // Unlike applyMagicFromGallery, this also checks that magicToolView is non-null before
            // calling it.
            if (this.panelHelper.toolWrapper.magicToolView != null) {
                this.panelHelper.toolWrapper.magicToolView.onMagicWithMusic(entity);
            }
        }
    }

    @Override
    public void magicClick(SSZMediaMagicEffectEntity entity) {
        StringBuilder sb = new StringBuilder();
        sb.append("magicClick: mToolWrapper != null? ");
        boolean z = true;
        if (this.panelHelper.toolWrapper == null) {
            z = false;
        }
        sb.append(z);
        Log.e("MagicPanelHelper", sb.toString());
        if (this.panelHelper.toolWrapper != null && this.panelHelper.toolWrapper.toolStateView != null) {
            // The clicked entity is sent to the state view as event code 2001, and only when both
            // the wrapper and its toolStateView exist.
            this.panelHelper.toolWrapper.toolStateView.onEvent(2001, entity);
        }
    }

    @Override
    public void clearAppliedMagic() {
        StringBuilder sb = new StringBuilder();
        sb.append("clear applied magic: mToolWrapper != null? ");
        boolean z = true;
        if (this.panelHelper.toolWrapper == null) {
            z = false;
        }
        sb.append(z);
        Log.e("MagicPanelHelper", sb.toString());
        if (this.panelHelper.toolWrapper != null) {
            // Passing null itself, rather than a MagicApplyState, clears the effect.
            this.panelHelper.toolWrapper.magicToolView.applyMagicEffect(null);
        }
        // The icon is reset to an empty url even when there is no tool wrapper.
        this.panelHelper.updateMagicIcon("");
    }

    @Override
    public void showCenterToast(String hintText, boolean isGalleryDefaultMagic) {
        FeatureToggle2.log("MagicPanelHelper", "showCenterToast: content = " + hintText + " isMagicTriggerAction = " + isGalleryDefaultMagic);
        if (this.panelHelper.toolWrapper != null) {
            FeatureToggle2.print("MagicPanelHelper", "showCenterToast: mToolWrapper != null");
            if (this.panelHelper.toolWrapper.magicToolView != null) {
                // The isGalleryDefaultMagic flag is passed through unchanged. Nothing is shown
                // when either the wrapper or its magicToolView is missing.
                this.panelHelper.toolWrapper.magicToolView.showCenterToast(hintText, isGalleryDefaultMagic);
            }
        } else {
            FeatureToggle2.print("MagicPanelHelper", "showCenterToast: mToolWrapper == null");
        }
    }

    @Override
    public void applyMagic(SSZMediaMagicEffectEntity effect, boolean isGalleryMagic, boolean isReset) {
        // A non-null effect updates the magic icon from its image url before it is applied. With a
        // null effect the icon is left unchanged.
        if (effect != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("apply magic :");
            sb.append(effect);
            sb.append(" callByClick = ");
            sb.append(isGalleryMagic);
            sb.append(" callBySwitch = ");
            sb.append(isReset);
            sb.append(" mToolWrapper != null? ");
            sb.append(this.panelHelper.toolWrapper != null);
            Log.e("MagicPanelHelper", sb.toString());
            this.panelHelper.updateMagicIcon(effect.getImageUrl());
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("apply magic : entity is null, callByClick = ");
            sb2.append(isGalleryMagic);
            sb2.append(" callBySwitch = ");
            sb2.append(isReset);
            sb2.append(" mToolWrapper != null? ");
            sb2.append(this.panelHelper.toolWrapper != null);
            Log.e("MagicPanelHelper", sb2.toString());
        }

        if (this.panelHelper.toolWrapper != null) {
            // A null effect is still wrapped in a MagicApplyState together with the two flags,
            // unlike clearAppliedMagic, which passes null itself.
            this.panelHelper.toolWrapper.magicToolView.applyMagicEffect(new MagicApplyState(effect, isGalleryMagic, isReset));
        }
    }
}
