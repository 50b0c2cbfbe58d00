/*
 * Base for album-picking screens. onCreate reads the SDK config from the arguments. The inflated
 * layout holds top and bottom bar slots, a view pager and a toast strip. onViewCreated fills the
 * bars and the pager and calls setupViews. It then builds a MediaLoader whose AlbumLoaderCallback
 * feeds results to the abstract hooks, and calls loadInitialData. Because the loader is built
 * after setupViews, mediaLoader is still null inside setupViews. onResume calls refreshData on
 * every resume. onDestroy marks both loaders destroyed and tears them down.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.media.loader.MediaLoader;
import com.dalveren.sz.mediasdk.ui.adapter.ListFragmentPagerAdapter;
import com.dalveren.sz.mediasdk.ui.view.topbar.PickTopBar;
import com.dalveren.sz.mediasdk.ui.viewpager.NoScrollViewPager;
import com.dalveren.sz.mediasdk.util.track.TrackEventListener;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAlbumFragment extends BaseMediaFragment {

    public LinearLayout toastLayout;
    public RobotoTextView toastMessage;
    public SSZMediaGlobalConfig config;
    public TrackEventListener tracker;
    public MediaLoader mediaLoader;
    /**
     * Written by AlbumLoaderCallback: true when a load starts, and false once media is delivered,
     * the load ends or it fails.
     */
    public boolean loading = false;
    public FrameLayout bottomContainer;
    public NoScrollViewPager viewPager;
    public View rootView;
    public ListFragmentPagerAdapter pagerAdapter;

    /**
     * onCreate guarantees that config is non-null, so this can be read at any point after
     * onCreate.
     */
    public int getMediaType2() {
        return config.getAlbumConfig().getMediaType();
    }

    /**
     * Any MIME type that does not start with "image" counts as video, including an unknown type.
     * mimeType must be non-null.
     */
    public String getMediaTypeName(String mimeType) {
        if (mimeType.startsWith("image")) {
            return "photo";
        }
        return "video";
    }

    /**
     * Only codes 2 and 3 have messages; any other value shows nothing.
     */
    public void showFormatToast(int res) {
        if (res == 2) {
            this.showToast(AppTools.getString(R.string.media_sdk_toast_video_format));
        } else if (res == 3) {
            this.showToast(AppTools.getString(R.string.media_sdk_toast_video_abnormal_format));
        }
    }

    /**
     * The pending hide is removed before a new one is posted, which restarts the timer. A second
     * toast 1000 ms after the first therefore stays visible for a full 1500 ms from its own call.
     */
    public void showToast(String message) {
        this.toastMessage.setText(message);
        this.toastLayout.setVisibility(View.VISIBLE);
        this.toastLayout.removeCallbacks(this.hideToastTask);
        this.toastLayout.postDelayed(this.hideToastTask, 1500L);
    }

    /**
     * Posted on toastLayout, so it runs on the UI thread. It only hides the layout and leaves the
     * message text in place.
     */
    public Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            toastLayout.setVisibility(View.GONE);
        }
    };

    public abstract void showLoading(boolean show);

    public abstract void refreshData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments, or arguments without the "media_sdk_param" parcelable, fall back to a
        // default config.
        if (this.getArguments() != null) {
            config = this.getArguments().getParcelable("media_sdk_param");
        }
        if (config == null) {
            config = new SSZMediaGlobalConfig();
        }
        // Copies the static tracker once at creation, so a tracker set later is not seen by this
        // fragment.
        this.tracker = TrackEventSender.tracker;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment machinery attaches the returned view itself.
        rootView = inflater.inflate(R.layout.media_sdk_fragment_base_album, null, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed before onViewCreated built the loader. The
        // flags are set before the loaders are destroyed, so any callback still arriving can see
        // that the loader is destroyed.
        if (mediaLoader != null) {
            mediaLoader.destroyed = true;
            if (mediaLoader.loaderManager != null) {
                mediaLoader.loaderManager.destroyLoader(1);
            }
            if (mediaLoader.folderLoader != null) {
                mediaLoader.folderLoader.destroyed = true;
                if (mediaLoader.folderLoader.loaderManager != null) {
                    mediaLoader.folderLoader.loaderManager.destroyLoader(mediaLoader.folderLoader.loaderId);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDelayedCallback() {}

    @Override
    public void onResume() {
        super.onResume();
        this.refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FrameLayout topContainer = rootView.findViewById(R.id.fl_top_container);
        bottomContainer = rootView.findViewById(R.id.fl_bottom_container);
        toastLayout = rootView.findViewById(R.id.toast_layout);
        ImageView ivIcon = rootView.findViewById(R.id.toast_icon);
        toastMessage = rootView.findViewById(R.id.toast_message);

        viewPager = rootView.findViewById(R.id.vp_container);

        // The bar takes the full width and its content's height.
        FrameLayout.LayoutParams topBarParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // When a subclass supplies no bar, a PickTopBar is used and the placeholder hook runs;
        // that hook is empty and final here.
        View topBarView = this.getTopBarView();
        if (topBarView == null) {
            topBarView = new PickTopBar(getContext());
            this.addTopPlaceholder();
        }
        topBarView.setLayoutParams(topBarParams);
        topContainer.addView(topBarView);

        ArrayList<Fragment> fragments = this.getFragments();
        // The child fragment manager ties the pager's pages to this fragment's lifecycle.
        pagerAdapter = new ListFragmentPagerAdapter(getChildFragmentManager(), 0, fragments);
        viewPager.setAdapter(pagerAdapter);

        final int defaultItem = 0;
        viewPager.setCurrentItem(defaultItem);

        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        View bottomBarView = this.getBottomBarView();
        if (bottomBarView == null) {
            // The default bottom bar is also a PickTopBar.
            bottomBarView = new PickTopBar(getContext());
            this.addBottomPlaceholder();
        }
        bottomBarView.setLayoutParams(bottomBarParams);
        bottomContainer.addView(bottomBarView);

        setupViews();

        mediaLoader = new MediaLoader(getContext(), null, getMediaType2(), "");
        // The callback is attached before loadInitialData, so the events of the first load reach
        // this fragment.
        mediaLoader.callback = new AlbumLoaderCallback(this);
        loadInitialData();
    }

    public final void addTopPlaceholder() {

    }

    public final void addBottomPlaceholder() {

    }

    /**
     * Returning null selects the default bar; subclasses override this to supply their own view.
     */
    public View getTopBarView() {
        return null;
    }

    public View getBottomBarView() {
        return null;
    }

    public abstract ArrayList<Fragment> getFragments();

    public abstract void setupViews();

    public abstract void loadInitialData();

    public abstract void onCursorLoaded(Cursor cursor);

    public abstract void onLoaded(String albumId, List<SSZLocalMedia> mediaList);

    public abstract void onMediaLoadedInFolder(String folderId, List<SSZLocalMedia> mediaList, int folderIndex);

    public abstract void onLoadError();

    public abstract void onFoldersLoaded(List<SSZLocalMediaFolder> folders);

    public abstract void onLoadFinished();
}
