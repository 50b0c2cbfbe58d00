package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Checks an action's size limit (cacheMaxSize, 0 for none) against what was written.
 */
public class SizeWriter extends BaseProcessor {

    @Override
    protected boolean handle(MediaWriteAction action) {
        if (action.cacheMaxSize > 0 && action.data != null && action.data.length > action.cacheMaxSize) {
            FeatureToggle2.logWarn("CacheWriter", "write: " + action.fileName + " is over " + action.cacheMaxSize + " bytes");
            return false;
        }
        return true;
    }
}
