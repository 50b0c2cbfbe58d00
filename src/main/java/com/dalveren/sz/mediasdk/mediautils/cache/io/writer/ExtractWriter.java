package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;

/**
 * Unzips an archive that LruWriter put into a cache entry, in place, and commits the entry.
 */
public class ExtractWriter extends BaseProcessor {

    @Override
    protected boolean handle(MediaWriteAction action) {
        if (!isLruType(action.resType) || action.inputStream == null || !action.reZip) {
            return true;
        }
        DiskLruCacheHelper helper = DiskLruCacheFactory.getInstance().getHelper(action.resType);
        return helper != null && helper.unzip(action.uuid, action.fileName, action.callback);
    }
}
