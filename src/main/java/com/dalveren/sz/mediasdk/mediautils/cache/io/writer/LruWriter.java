package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheHelper;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;

/**
 * Streams a resource of a cached type into its entry of the type's disk cache, checking the md5;
 * an archive stays open for ExtractWriter.
 */
public class LruWriter extends BaseProcessor {

    @Override
    protected boolean handle(MediaWriteAction action) {
        if (!isLruType(action.resType) || action.inputStream == null) {
            return true;
        }
        DiskLruCacheHelper helper = DiskLruCacheFactory.getInstance().getHelper(action.resType);
        return helper != null && helper.putStream(action.uuid, action.fileName, action.inputStream,
                action.reZip, action.md5, action.callback);
    }
}
