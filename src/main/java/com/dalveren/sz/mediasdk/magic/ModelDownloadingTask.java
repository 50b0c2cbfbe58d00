package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/** Shows an effect's row as downloading (state 2) while its model file is fetched. */
public class ModelDownloadingTask implements Runnable {
    public final MagicEffectHelper helper;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public ModelDownloadingTask(MagicEffectHelper helper, SSZMediaMagicEffectEntity entity, int position) {
        this.helper = helper;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void run() {
        if (helper.callbackMap == null) {
            return;
        }
        MagicEffectHelper.MagicLoadListener listener = helper.callbackMap.get(entity.getTabId());
        if (listener != null) {
            FeatureToggle2.i("MagicEffectHelper", "model downloading, position = " + position);
            listener.onFileDownloadStateChanged(2, position);
        }
    }
}
