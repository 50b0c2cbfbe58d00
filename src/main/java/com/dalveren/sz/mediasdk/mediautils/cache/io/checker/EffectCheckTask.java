/*
 * Background job built by EffectChecker when reZip is set and the file already exists. It calls
 * the cache's unzip for the action's uuid and fileName, then reports to resultCallback through the
 * owner's runOnMainThread: onSuccess with the precomputed resource path, or onFailure.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

public class EffectCheckTask implements Runnable {

    public final EffectChecker owner;

    public final DiskLruCacheHelper cache;

    public final MediaWriteAction action;

    public final String path;

    public EffectCheckTask(EffectChecker owner, DiskLruCacheHelper cache, MediaWriteAction action, String path) {
        this.owner = owner;
        this.cache = cache;
        this.action = action;
        this.path = path;
    }

    @Override
    public void run() {
        // Runs on the thread started by Task.callInBackground, so this disk work stays off the
        // caller's thread.
        boolean success = cache.unzip(action.uuid, action.fileName, null);

        // Called off the main thread, so runOnMainThread posts the delivery through ThreadHelper's
        // handler.
        owner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    if (action.resultCallback != null) {
                        action.resultCallback.onFailure();
                    }
                    FeatureToggle2.warn("SSZMediaEffectChecker", "run: reZipMagic failed");
                } else {
                    if (action.resultCallback != null) {
                        action.resultCallback.onSuccess(path);
                        FeatureToggle2.info("SSZMediaEffectChecker", "handleCheck: check success 3");
                    }
                }
            }
        });
    }
}
