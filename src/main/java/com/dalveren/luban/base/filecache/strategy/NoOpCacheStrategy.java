/*
 * A CleanStrategy whose clean leaves the path untouched and ignores force. It returns
 * Unit.INSTANCE, so callers resume without suspending.
 */
package com.dalveren.luban.base.filecache.strategy;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpCacheStrategy extends CleanStrategy {
    public NoOpCacheStrategy(CacheMode cacheMode) {
        super(cacheMode);
    }

    @Override
    public Object clean(String path, boolean force, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
