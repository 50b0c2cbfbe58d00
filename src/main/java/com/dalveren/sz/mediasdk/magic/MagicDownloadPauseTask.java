/*
 * Reports a paused magic effect download to the callback registered for the effect's tab, passing
 * state 2 and the item's list index.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public final class MagicDownloadPauseTask implements Runnable {
    public final MagicEffectHelper.MagicDownloadHost listener;
    public final SSZMediaMagicEffectEntity entity;
    public final int index;

    @Override
    public final void run() {
        // The tab id lookup must yield a callback, because its result is used directly.
        listener.helper.callbackMap.get(entity.getTabId()).onFileDownloadStateChanged(2, index);
        FeatureToggle2.i("MagicEffectHelper", "magic download pause");
    }

    public MagicDownloadPauseTask(MagicEffectHelper.MagicDownloadHost listener, SSZMediaMagicEffectEntity entity, int index) {
        this.listener = listener;
        this.entity = entity;
        this.index = index;
    }
}
