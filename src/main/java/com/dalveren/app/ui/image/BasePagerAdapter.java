package com.dalveren.app.ui.image;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.ui.video.VideoPlayerView;

import java.util.List;

/**
 * The browser's pages over a media list: a subclass's custom view where it makes one, else a video
 * player for a video and a zoomable image for an image, each handed to the subclass to bind. A
 * video stops playing when another page is swiped to and lets go of its player when its page is
 * dropped.
 */
public abstract class BasePagerAdapter implements GImageBrowserView.Adapter {

    /** The view of the page shown. */
    public View currentContainer;

    public abstract List<MediaData> getMediaList();

    /** A page of the subclass's own for media, or null for the image or video page. */
    public abstract View createCustomView(Context context, MediaData media, int position);

    public abstract void bindImageView(GTouchImageLoadingView view, String url, int position);

    public abstract void bindVideoView(VideoPlayerView view, MediaData media, int position);

    @Override
    public int getCount() {
        List<MediaData> mediaList = getMediaList();
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public View createView(Context context, int position) {
        MediaData media = getMediaList().get(position);
        View custom = createCustomView(context, media, position);
        if (custom != null) {
            return custom;
        }
        if (media.isVideo()) {
            VideoPlayerView videoView = new VideoPlayerView(context);
            bindVideoView(videoView, media, position);
            return videoView;
        }
        GTouchImageLoadingView imageView = new GTouchImageLoadingView(context);
        bindImageView(imageView, media.getPath(), position);
        return imageView;
    }

    @Override
    public void onPageInitialized(View container, View child, int position) {
        currentContainer = container;
    }

    @Override
    public void onPageSelected(View container, View child, int position) {
        if (currentContainer instanceof VideoPlayerView && currentContainer != container) {
            VideoPlayerView previous = (VideoPlayerView) currentContainer;
            if (previous.isPlaying()) {
                previous.pause();
            }
        }
        currentContainer = container;
    }

    @Override
    public void onPageDestroyed(View container, View child, int position) {
        if (container instanceof VideoPlayerView) {
            ((VideoPlayerView) container).release();
        }
        if (container == currentContainer) {
            currentContainer = null;
        }
    }
}
