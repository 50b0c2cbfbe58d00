/*
 * Ready-made cleanup policies, each built lazily on first use and then shared. The limit-based
 * ones set unused limits to MAX_VALUE, which LimitCleanStrategy treats as no limit.
 */
package com.dalveren.luban.base.filecache.strategy

import java.util.concurrent.TimeUnit

object CleanStrategies {

    @JvmStatic
    val NOT_CLEAN: CleanStrategy by lazy {
        NoOpCacheStrategy(CacheMode.FETCH)
    }

    @JvmStatic
    val THREE_DAY: CleanStrategy by lazy {
        LimitCleanStrategy(TimeUnit.DAYS.toMillis(3), Int.MAX_VALUE, Long.MAX_VALUE, triggerType = CacheMode.BOTH)
    }

    @JvmStatic
    val LAST_TEN: CleanStrategy by lazy {
        LimitCleanStrategy(Long.MAX_VALUE, 10, Long.MAX_VALUE, triggerType = CacheMode.BOTH)
    }

    @JvmStatic
    val TEN_MB: CleanStrategy by lazy {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        LimitCleanStrategy(Long.MAX_VALUE, Int.MAX_VALUE, 10 * 1024 * 1024L, triggerType = CacheMode.BOTH)
    }
}
