package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

/**
 * Last stage: the write went through.
 */
public class TerminalWriter extends BaseProcessor {

    @Override
    protected boolean handle(MediaWriteAction action) {
        FeatureToggle2.logDebug("CacheWriter", "write done: " + action.resType + " " + action.fileName);
        return true;
    }
}
