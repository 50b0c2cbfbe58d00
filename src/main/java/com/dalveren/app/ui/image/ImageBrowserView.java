/*
 * Full-screen pager that shows images and videos, using a presenter, tracker and activity helpers
 * that are injected in the constructor. The constructor picks which media list to show, and
 * BrowserPagerAdapter binds each page: image loading and long-press saving, or video playback with
 * event tracking. Lifecycle hooks pause the visible video and resume it later. The selected index
 * and the player state are saved into a Bundle and restored from it; the restored player state is
 * applied when the next video is bound. finishWithResult sends the selected index and the playback
 * state back to the calling activity, then finishes it.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixtefen.android.appkit.tools.AppTools;
import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.helper.ImagePagerItem;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.apm.network.tcp.AppUtil;
import com.dalveren.app.react.modules.app.appmanager.DialogUtils;
import com.dalveren.app.ui.image.indicator.PageIndicatorView;
import com.dalveren.app.ui.image.tracking.MediaPreviewTracker;
import com.dalveren.app.ui.video.TopBarStatusListener;
import com.dalveren.app.ui.video.VideoPlayerView;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ImageLoaderHolder;
import com.dalveren.app.util.ImageLongClickListener;
import com.dalveren.app.util.ImageLongPressTarget;
import com.dalveren.app.util.MediaTrackingListener;
import com.dalveren.core.imageloader.target.Target;
import com.dalveren.es.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.List;

/**
 * Provide a view to browse images
 */
public class ImageBrowserView extends FrameLayout implements LifecycleObserver {
    /**
     * Picasso handler for the "video" scheme. The URI path is treated as a local video file, and
     * its thumbnail is returned as if it had been loaded from disk.
     */
    public static class VideoRequestHandler extends RequestHandler {
        @Override
        public boolean canHandleRequest(Request request) {
            return "video".equals(request.uri.getScheme());
        }

        @Override
        public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(request.uri.getPath(), 2);
            return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
        }
    }

    /**
     * Picasso handler for "videothumb" URIs. These carry a file path plus a "time" query value
     * that picks the frame to extract.
     */
    public static class VideoThumbnailRequestHandler extends RequestHandler {
        @Override
        public boolean canHandleRequest(Request request) {
            return "videothumb".equals(request.uri.getScheme());
        }

        @Override
        public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                // A missing or non-numeric "time" value makes parseLong throw; the finally block
                // still releases the retriever on that path.
                long seconds = Long.parseLong(request.uri.getQueryParameter("time"));
                mediaMetadataRetriever.setDataSource(request.uri.getPath());
                bitmap = mediaMetadataRetriever.getFrameAtTime(seconds);
            } finally {
                mediaMetadataRetriever.release();
            }
            return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
        }
    }

    /**
     * Fallback list shared across instances. The constructor uses it only when the list passed in
     * is empty and this one is not; finishWithResult sets it back to null.
     */
    public static List<MediaData> sharedMediaList = null;

    /**
     * Turns inline "data:" URIs into a bitmap by decoding the URI text itself, with no network or
     * disk read.
     */
    public static class DataUriRequestHandler extends RequestHandler {

        @Override
        public boolean canHandleRequest(final Request request) {
            return "data".equals(request.uri.getScheme());
        }

        @Override
        public RequestHandler.Result load(final Request request, final int calledFlag) {
            // The second comma-separated piece of the URI is taken as the Base64 payload. A URI
            // with no comma has no such piece, so this lookup throws.
            final byte[] decodedBytes = Base64.decode(request.uri.toString().split(",")[1], 2);
            final Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.MEMORY);
        }
    }

    /**
     * Pager adapter given to the GImageBrowserView. It reads the outer mediaList directly and
     * binds image and video pages using the outer view's options, back button and page indicator.
     */
    public class BrowserPagerAdapter extends BasePagerAdapter implements View.OnClickListener {
        @Override
        public List<MediaData> getMediaList() {
            return mediaList;
        }

        @Override
        public View createCustomView(Context context, MediaData media, int position) {
            return null;
        }

        @Override
        public void bindImageView(GTouchImageLoadingView view, String url, int position) {
            // With dismissOnTap set, a tap on the image reaches onClick below, which finishes the
            // activity.
            if (dismissOnTap)
                view.setImageOnTapListener(this);
            AppUtil.loadImageIfValid(ImageBrowserView.this.getContext(), view, url, showProgress);
            final ImageView imageView = view.getActualImageView();
            final Context context = ImageBrowserView.this.getContext();

            // A long press on the image offers the save-to-photos entry from savedToPhotoMessages
            // for this image view.
            final View.OnLongClickListener imageLongClickListener = new ImageLongClickListener(context, savedToPhotoMessages, new ImageLongPressTarget(imageView));
            imageView.setOnLongClickListener(imageLongClickListener);
        }

        @Override
        public void bindVideoView(final VideoPlayerView view, final MediaData media, int position) {
            // getCurrentVideoView relies on this tag to find the player inside the current page.
            view.setTag("video_view");
            // The back button follows the player's top bar: it is visible while the bar is shown
            // and gone while the bar is hidden.
            view.setTopBarStatusListener(new TopBarStatusListener() {
                @Override
                public void onTopBarStatusChanged(boolean shown) {
                    if (shown) {
                        backButton.setVisibility(View.VISIBLE);
                    } else {
                        backButton.setVisibility(View.GONE);
                    }
                }
            });

            // onViewChanged sets autoPlay only when the initial page is a video, and it is cleared
            // further down, so only the first video bind starts playing at once. The start
            // position is getCurTime cast to int and then multiplied by 1000, so 12 becomes 12000.
            if (autoPlay) {
                // only auto play the first time
                view.videoPath = media.getPath();
                view.play(true, (int) media.getCurTime() * 1000);
            } else {
                view.load(media.getPath(), false);
            }
            // State restored by onRestoreInstanceState is applied to the first video bound
            // afterwards and then dropped, so later video pages start without it.
            if (savedVideoState != null) {
                view.onRestoreInstanceState(savedVideoState);
                savedVideoState = null;
            }
            // Each playback event is reported through mediaManager with a tracker wrapper for that
            // event. Slide-bar moves and stops are also sent straight to the tracker, and a stop
            // reports its end time.
            view.setVideoStateListener(new VideoPlayerView.VideoStateListener() {
                @Override
                public void onRestart() {
                    mediaManager.reportMediaSentWithId(media, new VideoRestartTracker(tracker));
                }

                @Override
                public void onFinish() {
                    mediaManager.reportMediaSentWithId(media, new VideoFinishTracker(tracker));
                }

                @Override
                public void onReplay() {
                    mediaManager.reportMediaSentWithId(media, new VideoReplayTracker(tracker));
                }

                @Override
                public void onSlideBarMoved() {
                    tracker.trackSlideBar(media);
                    mediaManager.reportMediaSentWithId(media, new VideoSlideBarTracker(tracker));
                }

                @Override
                public void onStop(long startTime, long endTime) {
                    tracker.trackStop(media, startTime, endTime);
                    mediaManager.reportMediaSent(media, endTime, new VideoStopTracker(tracker));
                }
            });
            autoPlay = false;
            // The mute toggle writes back to muted, so the next video bind starts with the same
            // setting and finishWithResult returns it as "isMuted".
            view.setupMuteButton(true, muted, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ImageBrowserView.this.muted = isChecked;
                }
            });
        }

        @Override
        public void onPageSelected(View container, View child, int position) {
            super.onPageSelected(container, child, position);
            // Moves the indicator to the page the user swiped to. It also shows the back button
            // again in case a video's top bar had hidden it.
            pageIndicator.setSelectedPosition(position, false);
            backButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageDestroyed(View container, View child, int position) {
            super.onPageDestroyed(container, child, position);
            // For image pages, the container tag is read as a loader Target. That Target is passed
            // to the request manager's into, and then the tag is overwritten.
            if (!mediaList.get(position).isVideo()) {
                Target t = ((Target) container.getTag());
                if (t != null) {
                    ImageLoaderHolder.getImageLoader().getRequestManager(ImageBrowserView.this.getContext()).into(t);
                }
                container.setTag("");
            }

        }

        @Override
        public void onPageInitialized(View container, View child, int position) {
            super.onPageInitialized(container, child, position);
            pageIndicator.setSelectedPosition(position, true);
            backButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Reached by image taps when dismissOnTap is set. It finishes without setting a
            // result, unlike finishWithResult.
            activity.finish();
        }
    }

    /**
     * Built once when the class is initialized, from the app's string resource.
     */
    public static CharSequence[] savedToPhotoMessages = { AppTools.getString(R.string.sp_saved_to_photo) };

    /**
     * May be sharedMediaList rather than the list passed to the constructor.
     */
    public final List<MediaData> mediaList;
    public final boolean dismissOnTap;
    public int initialIndex;
    public boolean muted;
    public int tintColor;
    public final boolean showProgress;
    public Activity activity;

    public GImageBrowserView browser;
    public ImageButton backButton;
    public PageIndicatorView pageIndicator;
    public ActivityUtil pageManager;
    public MediaTrackingListener mediaManager;
    public MediaPreviewTracker tracker;
    public MediaPresenter mediaPresenter;
    public ActivityLifecycleBinder lifecycleObserver;

    /**
     * Set by onPause only when a video was actually playing, so onResume restarts playback only in
     * that case.
     */
    public boolean resumeVideoOnResume = false;

    /**
     * Player state waiting for the next bindVideoView to apply it; it is null once used or when
     * there is nothing to apply.
     */
    public Parcelable savedVideoState;
    /**
     * True from onViewChanged until the first video bind, and only when the initial page is a
     * video.
     */
    public boolean autoPlay;

    /**
     * The context must be a ComponentProvider whose component is an ImageBrowserComponent,
     * otherwise the injection casts throw. Injection must run first because mediaPresenter is used
     * a few lines later.
     */
    public ImageBrowserView(Context context, List<MediaData> medias, boolean dismissOnTap, int initialIndex, boolean muted, int tintColor, boolean showProgress) {
        super(context);

        ((ImageBrowserComponent) ((ComponentProvider) context).getComponent()).inject(this);

        // Switches to sharedMediaList only when the passed list is empty and the shared one is
        // not. In every other case the passed list is kept, even when both lists are empty.
        if (DialogUtils.isListEmpty(medias) && !DialogUtils.isListEmpty(sharedMediaList)) {
            this.mediaList = sharedMediaList;
        } else {
            this.mediaList = medias;
        }

        // The presenter gets the passed list, not the fallback. Its first-media tracking in
        // onViewChanged therefore sees the list as it was passed.
        mediaPresenter.mediaList = medias;

        this.dismissOnTap = dismissOnTap;
        this.initialIndex = initialIndex;
        this.muted = muted;
        this.tintColor = tintColor;
        this.showProgress = showProgress;
    }

    public final VideoPlayerView getCurrentVideoView() {
        // Assumes the browser's first child is an ImagePagerItem. The player is found by the tag
        // set in bindVideoView, and null means that page holds no video.
        ImagePagerItem parent = (ImagePagerItem) browser.getChildAt(0);
        View videoView = parent.findViewWithTag("video_view");
        return videoView != null ? (VideoPlayerView) videoView : null;
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // The selected index is always included. Play state, position and mute flag are added only
        // when the page has a video; the position is getCurrentPosition divided by 1000 with
        // integer division, so 12345 becomes 12.
        intent.putExtra("index", browser.getSelectedIndex());
        VideoPlayerView view = getCurrentVideoView();
        if (view != null) {
            intent.putExtra("isPlaying", view.isPlaying());
            intent.putExtra("curTime", view.getCurrentPosition()/1000);
            intent.putExtra("isMuted", muted);
        }
        if (mediaList != null && !mediaList.isEmpty()) {
            // The back event is reported for the first media in the list, whichever page is
            // currently selected.
            mediaManager.reportMediaSentWithId(mediaList.get(0), new VideoBackTracker(tracker));
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

        // no need for list anymore
        sharedMediaList = null;
    }
    public Activity getActivity() {
        return activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        VideoPlayerView video = getCurrentVideoView();
        if (video != null && video.isPlaying()) {
            resumeVideoOnResume = true;
            video.pause();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Reads the keys written by onSaveInstanceState. State that is not a Bundle goes to the
        // superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable("super");
            browser.setSelectedIndex(bundle.getInt("pos"));
            // Held in savedVideoState so that bindVideoView can apply it to the next video it
            // binds.
            savedVideoState = bundle.getParcelable("video");
            // The superclass receives only its own nested state, not the wrapping Bundle.
            state = superState;
        }
        super.onRestoreInstanceState(state);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (resumeVideoOnResume) {
            resumeVideoOnResume = false;
            VideoPlayerView video = getCurrentVideoView();
            if (video != null) {
                video.resume();
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Stores the superclass state under "super" and the selected index under "pos". When a
        // video is showing, the player state is also stored under "video"; onRestoreInstanceState
        // reads back the same keys.
        Bundle b = new Bundle();
        b.putInt("pos", browser.getSelectedIndex());
        VideoPlayerView video = getCurrentVideoView();
        if (video != null) {
            b.putParcelable("video", video.onSaveInstanceState());
        }
        b.putParcelable("super", super.onSaveInstanceState());
        return b;
    }
}
