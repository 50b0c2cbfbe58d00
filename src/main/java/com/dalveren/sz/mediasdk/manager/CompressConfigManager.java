package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;

/**
 * Holds the compression table (picture and video sizes by source length) loaded once from the
 * SDK's asset media-sdk-compress-config.json by the media page.
 */
public final class CompressConfigManager {

    private static final CompressConfigManager INSTANCE = new CompressConfigManager();

    public volatile SSZMediaCompressParam compressParam;

    private CompressConfigManager() {
    }

    public static CompressConfigManager getInstance() {
        return INSTANCE;
    }
}
