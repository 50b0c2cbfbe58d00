package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.cache.record.CacheJournal;

/**
 * Records a resource written into a typed cache in the cache journal, with its size and time, so
 * the journal can trim the caches by age, and writes the entry's record (its md5) that the checkers
 * read.
 */
public class JournalWriter extends BaseProcessor {

    @Override
    protected boolean handle(MediaWriteAction action) {
        if (isLruType(action.resType) && action.uuid != null) {
            CacheJournal.getInstance().onCommitResult(action.resType, CacheFileUtils.toMd5Key(action.uuid));
            com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils.writeRecord(action);
        }
        return true;
    }
}
