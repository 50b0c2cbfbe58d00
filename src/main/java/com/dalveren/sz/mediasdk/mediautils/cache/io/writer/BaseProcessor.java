package com.dalveren.sz.mediasdk.mediautils.cache.io.writer;

import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;

/**
 * One stage of the cache's write pipeline. Each stage does its part for the actions it concerns
 * and hands the action on; a stage that fails ends the write (false).
 */
public abstract class BaseProcessor {

    public BaseProcessor next;

    /** Does this stage's part; false stops the pipeline. */
    protected abstract boolean handle(MediaWriteAction action);

    public boolean process(MediaWriteAction action) {
        if (!handle(action)) {
            if (action != null && action.callback != null) {
                action.callback.onFailure();
            }
            return false;
        }
        return next == null || next.process(action);
    }

    /** The resource types kept in the size-bounded per-type caches. */
    static boolean isLruType(int resType) {
        return resType >= 101 && resType <= 107;
    }
}
