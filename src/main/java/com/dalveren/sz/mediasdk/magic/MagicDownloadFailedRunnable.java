/*
 * Logs a download state error, then tells the listener registered for the entity's tab that the
 * file at the stored index moved to state -1.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final /* synthetic */ class MagicDownloadFailedRunnable implements Runnable {
    public final MagicEffectDownloadCallback arg$1;
    public final SSZMediaMagicEffectEntity arg$2;
    public final int arg$3;

    public MagicDownloadFailedRunnable(MagicEffectDownloadCallback magicEffectDownloadCallback, SSZMediaMagicEffectEntity sSZMediaMagicEffectEntity, int i) {
        this.arg$1 = magicEffectDownloadCallback;
        this.arg$2 = sSZMediaMagicEffectEntity;
        this.arg$3 = i;
    }

    @Override
    public void run() {
        FeatureToggle2.log("MagicEffectHelper", "downloadModelFile: download state error");
        // Logging comes before the callback here, the reverse of the cancel runnable. The tab's
        // listener is found by the entity's tab id, so that tab must have one in callbackMap.
        this.arg$1.magicHelper.callbackMap.get(this.arg$2.getTabId()).onFileDownloadStateChanged(-1, this.arg$3);
    }
}
