package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;

/** The cache key of a job's sticker list fetched from one config URL. */
public class StickerCacheKeys {
    private static final StickerCacheKeys INSTANCE = new StickerCacheKeys();

    public static StickerCacheKeys getInstance() {
        return INSTANCE;
    }

    public String buildKey(String jobId, String url) {
        return CacheFileUtils.toMd5Key(jobId + "_" + url);
    }
}
