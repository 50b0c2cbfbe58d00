/*
 * Configuration holder that supplies the media browser package with its handler.
 */
package com.dalveren.addon.mediabrowser

abstract class MediaBrowserBase(
    val provider: MediaBrowserHandler
)
