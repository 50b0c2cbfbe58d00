/*
 * Carries one clicked magic entity with its helper and list position. When run, it asks the media
 * cache controller whether that entity's resource is already cached, and a CheckCallback built
 * over this same task receives the outcome. MagicEffectHelper.handleMagicClick runs it off the
 * main thread through bolts.Task.callInBackground.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;

public class MagicCheckTask implements Runnable {

    public final MagicEffectHelper helper;
    public final SSZMediaMagicEffectEntity entity;
    public final int position;

    public MagicCheckTask(
            MagicEffectHelper magicEffectHelper,
            SSZMediaMagicEffectEntity item,
            int position
    ) {
        helper = magicEffectHelper;
        entity = item;
        this.position = position;
    }

    // Checks the cached magic resource; the result is delivered to CheckCallback
    @Override
    public void run() {
        String fileName = entity.getFileName();
        // The check is keyed by resource type 102 and the entity's uuid, and verified against the
        // zip md5. reZip is true only when getNeedUnzip() returns exactly 1; any other value,
        // including 0, gives false.
        boolean isReZip = entity.getNeedUnzip() == 1;
        String md5 = entity.getZipMd5();
        String uuid = entity.getUuid();
        CheckCallback callback = new CheckCallback(this);
        MediaWriteAction action = new MediaWriteAction();
        action.resType = 102;
        action.rootDir = null;
        action.uuid = uuid;
        action.data = null;
        action.fileName = fileName;
        action.cacheMaxSize = 0L;
        action.inputStream = null;
        action.callback = null;
        action.md5 = md5;
        action.reZip = isReZip;
        action.resultCallback = callback;
        action.bean = null;
        SSZMediaCacheManager.getInstance().controller.checkCache(action);
    }
}
