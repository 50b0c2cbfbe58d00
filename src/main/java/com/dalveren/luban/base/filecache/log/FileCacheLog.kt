package com.dalveren.luban.base.filecache.log

import com.dalveren.luban.base.logger.Logger2

/**
 * The file cache's logger; null keeps the cache quiet.
 */
object FileCacheLog {
    @JvmField
    var logger: Logger2.DefaultLogger? = null
}
