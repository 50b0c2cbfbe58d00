/*
 * Base for cache cleanup policies, each tagged with its trigger CacheMode.
 */
package com.dalveren.luban.base.filecache.strategy

abstract class CleanStrategy(val triggerType: CacheMode) {

    abstract suspend fun clean(path: String, force: Boolean)
}
