package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;

/**
 * Writes the action's bytes (a saved model or object) to rootDir/fileName.
 */
public class CopyWriter extends BaseProcessor {

    @Override
    protected boolean handle(MediaWriteAction action) {
        if (action.data == null) {
            return true;
        }
        return CacheFileUtils.writeFileBytes(action.data, action.rootDir, action.fileName);
    }
}
