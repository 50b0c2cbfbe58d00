/*
 * Exposes a default PathProvider, created lazily on first access and then shared.
 */
package com.dalveren.luban.base.filecache.path

object PathProviders {
    val DEFAULT: PathProvider by lazy { PathProviderImpl() }
}
