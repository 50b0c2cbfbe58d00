/*
 * Sets the entity's file at the stored index to state 2 on its tab's listener, reaching the
 * MagicEffectHelper directly rather than through a download host.
 */
package com.dalveren.sz.mediasdk.magic;

public final /* synthetic */ class MagicTabDownloadSuccessRunnable implements Runnable {
    public final MagicEffectHelper arg$1;
    public final SSZMediaMagicEffectEntity arg$2;
    public final int arg$3;

    public MagicTabDownloadSuccessRunnable(MagicEffectHelper magicEffectLoader, SSZMediaMagicEffectEntity sSZMediaMagicEffectEntity, int i) {
        this.arg$1 = magicEffectLoader;
        this.arg$2 = sSZMediaMagicEffectEntity;
        this.arg$3 = i;
    }

    @Override
    public void run() {
        // A listener must be registered in callbackMap for the entity's tab id.
        this.arg$1.callbackMap.get(this.arg$2.getTabId()).onFileDownloadStateChanged(2, this.arg$3);
    }
}
