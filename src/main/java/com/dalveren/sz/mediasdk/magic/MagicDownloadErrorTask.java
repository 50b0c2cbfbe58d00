/*
 * Reports a failed magic effect download to the callback registered for the effect's tab, passing
 * state -1 and the item's list index.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class MagicDownloadErrorTask implements Runnable {
    public final MagicEffectHelper.MagicDownloadHost listener;
    public final SSZMediaMagicEffectEntity entity;
    public final int index;

    @Override
    public final void run() {
        // The tab id lookup must yield a callback, because its result is used directly.
        listener.helper.callbackMap.get(entity.getTabId()).onFileDownloadStateChanged(-1, index);
        FeatureToggle2.i("MagicEffectHelper", "magic download error");
    }

    public MagicDownloadErrorTask(MagicEffectHelper.MagicDownloadHost listener, SSZMediaMagicEffectEntity entity, int index) {
        this.listener = listener;
        this.entity = entity;
        this.index = index;
    }
}
