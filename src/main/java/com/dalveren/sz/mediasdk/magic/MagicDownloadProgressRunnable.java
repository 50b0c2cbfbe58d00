/*
 * Forwards download progress for an entity to the listener registered under its tab id, passing
 * both long values unchanged, then logs it.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final /* synthetic */ class MagicDownloadProgressRunnable implements Runnable {
    public final MagicEffectHelper.MagicDownloadHost arg$1;
    public final SSZMediaMagicEffectEntity arg$2;
    public final long arg$3;
    public final long arg$4;

    public MagicDownloadProgressRunnable(MagicEffectHelper.MagicDownloadHost magicDownloadHost, SSZMediaMagicEffectEntity sSZMediaMagicEffectEntity, long j, long j2) {
        this.arg$1 = magicDownloadHost;
        this.arg$2 = sSZMediaMagicEffectEntity;
        this.arg$3 = j;
        this.arg$4 = j2;
    }

    @Override
    public void run() {
        // arg$3 and arg$4 are passed to onDownloadProgress in constructor order. The tab's
        // listener must be in callbackMap before this runs.
        this.arg$1.helper.callbackMap.get(this.arg$2.getTabId()).onDownloadProgress(this.arg$3, this.arg$4);
        FeatureToggle2.log("MagicEffectHelper", "magic downloading ");
    }
}
