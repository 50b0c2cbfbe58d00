package com.dalveren.app.ui.image;

import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.image.tracking.MediaPreviewTracker;
import com.dalveren.app.util.MediaTrackingListener;

import java.util.List;

/**
 * The media browser's presenter: it holds the media list the browser was opened with and the
 * trackers its tracking actions send through (the preview tracker, read on each call, and the
 * listener that reads each media's tracking data). The browser activity drives its lifecycle.
 */
public class MediaPresenter extends BasePresenter<ImageBrowserView> implements MediaBrowserController {

    public List<MediaData> mediaList;
    public MediaPreviewTracker tracker;
    public MediaTrackingListener trackingListener;

    @Override
    public MediaPreviewTracker getTracker() {
        return tracker;
    }
}
