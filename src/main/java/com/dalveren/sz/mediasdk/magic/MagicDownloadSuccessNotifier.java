/*
 * Broadcasts a successful model download to every tab listener of the given MagicEffectHelper by
 * calling onMagicEffectModelDownloaded(true, 1) on each, after logging how many listeners there
 * are.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.Map;

public final /* synthetic */ class MagicDownloadSuccessNotifier implements Runnable {
    public final MagicEffectHelper.DownloadCallback arg$1;
    public final MagicEffectHelper arg$2;

    public MagicDownloadSuccessNotifier(MagicEffectHelper.DownloadCallback downloadCallback, MagicEffectHelper magicEffectLoader) {
        this.arg$1 = downloadCallback;
        this.arg$2 = magicEffectLoader;
    }

    @Override
    public void run() {
        Map<String, MagicEffectHelper.MagicLoadListener> callbackMap = this.arg$2.callbackMap;
        // When callbackMap is null or empty, nothing is logged and no listener is called.
        if (callbackMap != null && callbackMap.size() > 0) {
            Map<String, MagicEffectHelper.MagicLoadListener> callbacks = this.arg$2.callbackMap;
            FeatureToggle2.log("MagicEffectHelper",
                " MagicDownloadCallback onSucc, before onMagicEffectModelDownSuccess, size = "
                    + (callbacks == null ? "null callbackMap" : String.valueOf(callbacks.size())));
            // Every listener receives the same flag and value regardless of its tab. The order is
            // whatever order the map's values iterate in.
            for (MagicEffectHelper.MagicLoadListener tabCallback : this.arg$2.callbackMap.values()) {
                tabCallback.onMagicEffectModelDownloaded(true, 1);
            }
        }
    }
}
