/*
 * Runs when a magic effect download finishes. It tells the callback registered for the effect's
 * tab that the item at index reached state 4, then works out the path of the file to apply from
 * the effect's magic mode. It passes that path back through the same tab's callback, together with
 * the index and entity. The helper is reached through the host listener.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.io.File;

public final class MagicDownloadCompleteTask implements Runnable {
    public final MagicEffectHelper.MagicDownloadHost listener;
    public final SSZMediaMagicEffectEntity entity;
    public final int index;

    @Override
    public final void run() {
        MagicEffectHelper helper = listener.helper;
        helper.callbackMap.get(entity.getTabId()).onFileDownloadStateChanged(4, index);
        // Modes 0 to 4 replace this default with a fixed name under the uuid folder for resource
        // type 102; any other mode keeps it.
        String path = helper.getMagicDirPath(entity);
        if (entity.getMagicMode() == 0) {
            path = SSZMediaCacheManager.getInstance().controller.getResourcePath(102, entity.getUuid()) + File.separator + "maskvideo.mp4";
        } else if (entity.getMagicMode() == 1) {
            path = SSZMediaCacheManager.getInstance().controller.getResourcePath(102, entity.getUuid()) + File.separator + entity.getFileName();
        } else if (entity.getMagicMode() == 2 || entity.getMagicMode() == 3 || entity.getMagicMode() == 4) {
            path = SSZMediaCacheManager.getInstance().controller.getResourcePath(102, entity.getUuid()) + File.separator + "Filter.xml";
        }
        FeatureToggle2.i(
                "MagicEffectHelper",
                "executeDownload: onCompleted RetrieveMagicPath, magicMode = "
                        + entity.getMagicMode() + " path = " + path);
        helper.callbackMap.get(entity.getTabId()).onMagicPathRetrieved(path, index, entity);
    }

    public MagicDownloadCompleteTask(MagicEffectHelper.MagicDownloadHost listener, SSZMediaMagicEffectEntity entity, int index) {
        this.listener = listener;
        this.entity = entity;
        this.index = index;
    }
}
