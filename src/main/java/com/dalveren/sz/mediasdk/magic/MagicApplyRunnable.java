package com.dalveren.sz.mediasdk.magic;

/**
 * Starts the download of the entity's magic resource (position in its list), on whatever thread
 * this runnable is posted to.
 */
public final /* synthetic */ class MagicApplyRunnable implements Runnable {
    public final MagicEffectDownloadCallback arg$1;
    public final SSZMediaMagicEffectEntity arg$2;
    public final int arg$3;

    public MagicApplyRunnable(MagicEffectDownloadCallback magicEffectDownloadCallback, SSZMediaMagicEffectEntity sSZMediaMagicEffectEntity, int i) {
        this.arg$1 = magicEffectDownloadCallback;
        this.arg$2 = sSZMediaMagicEffectEntity;
        this.arg$3 = i;
    }

    @Override
    public void run() {
        this.arg$1.magicHelper.executeDownload(this.arg$2, this.arg$3);
    }
}
