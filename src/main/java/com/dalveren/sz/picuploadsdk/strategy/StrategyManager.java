package com.dalveren.sz.picuploadsdk.strategy;

import com.dalveren.sz.endpoint.endpointservice.model.Compress;
import com.dalveren.sz.endpoint.endpointservice.model.Config;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.model.Upload;

/**
 * The picture upload strategy of a biz, from the media end-point configuration
 * (mmsImg.data.configs keyed by biz): its compression and its upload settings. isNeedCompress
 * loads both for the biz; compress and uploadConfig then hold them.
 */
public class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();
    private static final int DEFAULT_RETRY = 2;

    public Compress compress;
    public Upload uploadConfig;

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public MMSImgData getConfig() {
        return EndRetriverCache.getInstance().getCacheData();
    }

    private Config configOf(int biz) {
        MMSImgData data = getConfig();
        if (data == null || data.mmsImg == null || data.mmsImg.data == null || data.mmsImg.data.configs == null) {
            return null;
        }
        return data.mmsImg.data.configs.get(biz);
    }

    public boolean isNeedCompress(int biz) {
        Config config = configOf(biz);
        compress = config == null ? null : config.compress;
        uploadConfig = config == null ? null : config.upload;
        return compress != null && compress.type != 0;
    }

    public int getRetryCount(int biz) {
        Config config = configOf(biz);
        return config != null && config.upload != null ? config.upload.retry_count : DEFAULT_RETRY;
    }

    public int getMaxRetry(int biz) {
        return getRetryCount(biz);
    }
}
