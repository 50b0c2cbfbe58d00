package com.dalveren.app.ui.image;

import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.image.tracking.MediaPreviewTracker;
import com.dalveren.app.util.ChatMediaTracker;

/**
 * The media browser's component: what its view is injected with. The browser activity is the
 * view's activity and the host of its presenter; the media's tracking goes to the chat media
 * tracker and the preview tracker over the page's tracker.
 */
public class ImageBrowserComponent {
    public final ImageBrowserActivity activity;

    public ImageBrowserComponent(ImageBrowserActivity activity) {
        this.activity = activity;
    }

    public void inject(ImageBrowserView view) {
        view.activity = activity;
        view.pageManager = activity;
        view.lifecycleObserver = new ActivityLifecycleBinder(activity);
        view.mediaManager = new ChatMediaTracker();
        if (activity.biTracker == null) {
            activity.biTracker = new BiTrackerV3(activity.getPageName(), "");
        }
        view.tracker = new MediaPreviewTracker(activity.biTracker);
        MediaPresenter presenter = new MediaPresenter();
        presenter.tracker = view.tracker;
        presenter.trackingListener = view.mediaManager;
        view.mediaPresenter = presenter;
    }
}
