/*
 * Runs after a magic effect's files have been checked and tells the listener registered for the
 * entity's tab what happens next. If the effect still needs a download and the network is up, it
 * reports status 2 and queues the entity in the helper's pendingEntities. With no network it only
 * shows a toast. Otherwise it reports status 4, works out the file path from the magic mode and
 * passes the path to the listener.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

import java.io.File;
import java.util.Map;

public final class MagicCheckedSuccessTask implements Runnable {
    public final MagicEffectHelper helper;

    public final SSZMediaMagicEffectEntity entity;

    public final int position;

    public final String basePath;


    public MagicCheckedSuccessTask(MagicEffectHelper helper, SSZMediaMagicEffectEntity entity, int position, String basePath) {
        this.helper = helper;
        this.entity = entity;
        this.position = position;
        this.basePath = basePath;
    }

    @Override
    public final void run() {
        FeatureToggle2.i("MagicEffectHelper",
                "handleMagicCheckedSuccess: runOnUiThread: callbackMap != null? "
                        + (helper.callbackMap != null));
        Map<String, MagicEffectHelper.MagicLoadListener> callbackMap = helper.callbackMap;
        // Nothing is reported unless a listener is registered under this entity's tab id; with a
        // null map or a missing tab the task only logs.
        if (callbackMap != null && callbackMap.containsKey(entity.getTabId())) {
            if (helper.needDownloadSTEffect(entity, position)) {
                FeatureToggle2.i("MagicEffectHelper",
                        "handleMagicCheckedSuccess: needDownloadSTEffect, position = " + position);
                if (!NetworkUtils.isNetworkAvailable()) {
                    FeatureToggle2.i("MagicEffectHelper",
                            "handleMagicCheckedSuccess: needDownloadSTEffect, but no network, position = " + position);
                    ToastUtils.showToast(helper.context, R.string.media_sdk_toast_network_error);
                } else {
                    // The map is read and checked again so that the entity is queued only while a
                    // listener for its tab is still registered.
                    Map<String, MagicEffectHelper.MagicLoadListener> currentMap = helper.callbackMap;
                    if (currentMap != null && currentMap.containsKey(entity.getTabId())) {
                        FeatureToggle2.i("MagicEffectHelper",
                                "handleMagicCheckedSuccess: needDownloadSTEffect, add item, position = " + position);
                        // Status 2 is reported before the entity joins pendingEntities.
                        helper.callbackMap.get(entity.getTabId()).onFileDownloadStateChanged(2, position);
                        helper.pendingEntities.add(entity);
                    }
                }
            } else {
                helper.callbackMap.get(entity.getTabId()).onFileDownloadStateChanged(4, position);
                // Modes 0 to 4 replace the helper's path with a fixed file under basePath, and any
                // other mode keeps the helper's result. For example, with basePath "/a", mode 2
                // gives "/a/Filter.xml" and mode 1 with file name "b.zip" gives "/a/b.zip".
                String magicPath = helper.getMagicFilePath(entity, basePath);
                if (entity.getMagicMode() == 0) {
                    magicPath = basePath + File.separator + "maskvideo.mp4";
                } else if (entity.getMagicMode() == 1) {
                    magicPath = basePath + File.separator + entity.getFileName();
                } else if (entity.getMagicMode() == 2 || entity.getMagicMode() == 3 || entity.getMagicMode() == 4) {
                    magicPath = basePath + File.separator + "Filter.xml";
                }
                FeatureToggle2.i("MagicEffectHelper",
                        "handleMagicCheckedSuccess: magicMode = " + entity.getMagicMode() + " magicPath = " + magicPath);
                helper.callbackMap.get(entity.getTabId()).onMagicPathRetrieved(magicPath, position, entity);
            }
        }
    }
}
