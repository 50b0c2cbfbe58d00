/*
 * Marks the entity's file at the stored index as state 2 on the listener registered for its tab.
 * Unlike the cancel and progress runnables, it writes no log line.
 */
package com.dalveren.sz.mediasdk.magic;

public final /* synthetic */ class MagicDownloadSuccessRunnable implements Runnable {
    public final MagicEffectHelper.MagicDownloadHost arg$1;
    public final SSZMediaMagicEffectEntity arg$2;
    public final int arg$3;

    public MagicDownloadSuccessRunnable(MagicEffectHelper.MagicDownloadHost magicDownloadHost, SSZMediaMagicEffectEntity sSZMediaMagicEffectEntity, int i) {
        this.arg$1 = magicDownloadHost;
        this.arg$2 = sSZMediaMagicEffectEntity;
        this.arg$3 = i;
    }

    @Override
    public void run() {
        // Requires a listener in callbackMap under the entity's tab id.
        this.arg$1.helper.callbackMap.get(this.arg$2.getTabId()).onFileDownloadStateChanged(2, this.arg$3);
    }
}
