/*
 * Reports a cancelled download to the listener registered for the entity's tab, passing state -2
 * and the stored index, then logs the cancellation, on whatever thread the runnable is posted to.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final /* synthetic */ class MagicDownloadCancelRunnable implements Runnable {
    public final MagicEffectHelper.MagicDownloadHost arg$1;
    public final SSZMediaMagicEffectEntity arg$2;
    public final int arg$3;

    public MagicDownloadCancelRunnable(MagicEffectHelper.MagicDownloadHost magicDownloadHost, SSZMediaMagicEffectEntity sSZMediaMagicEffectEntity, int i) {
        this.arg$1 = magicDownloadHost;
        this.arg$2 = sSZMediaMagicEffectEntity;
        this.arg$3 = i;
    }

    @Override
    public void run() {
        // The listener is looked up by the entity's tab id, so callbackMap must already hold one
        // for that tab when this runs.
        this.arg$1.helper.callbackMap.get(this.arg$2.getTabId()).onFileDownloadStateChanged(-2, this.arg$3);
        FeatureToggle2.log("MagicEffectHelper", "magic download cancel");
    }
}
