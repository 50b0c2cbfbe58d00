package com.dalveren.app.ui.image

import com.dalveren.app.ui.image.tracking.MediaPreviewTracker

/**
 * The media browser screen as its tracking actions see it: they read its tracker on each call.
 */
interface MediaBrowserController {
    val tracker: MediaPreviewTracker
}
