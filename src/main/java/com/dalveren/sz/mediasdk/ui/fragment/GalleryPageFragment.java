package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.ui.view.gallery.MediaPickGalleryView;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the album: the current folder's photos and videos in a MediaPickGalleryView, whose
 * taps reach the callback through GalleryCallbackForwarder (the callback checks limits and keeps
 * the real selection). The host feeds the media as the loader delivers them.
 */
public class GalleryPageFragment extends Fragment {
    private static final String TAG = "GalleryPageFragment";
    private static final int SPAN_COUNT = MediaPickGalleryView.SPAN_COUNT;

    public GalleryPageCallback callback;
    /** The media of the current folder, in the order shown. */
    public final ArrayList<SSZLocalMedia> mediaList = new ArrayList<>();
    /** The media picked so far, in pick order (shared with the host's selection list). */
    public ArrayList<SSZLocalMedia> selectedList = new ArrayList<>();
    public SSZLocalMediaFolder currentFolder;
    public SSZMediaGlobalConfig config;
    public int pageIndex;
    public int mediaType;
    /** Set when the album must load even though the permission was granted before. */
    public boolean forceLoad;
    /** Set once the first load was asked for, so it is asked only once. */
    public boolean loadTriggered;
    public MediaPickGalleryView galleryView;
    public TextView tipView;
    public TextView emptyView;

    /** What the album page needs from the screen that hosts it. */
    public interface GalleryPageCallback {
        long getGalleryViewMinDuration();

        long getGalleryViewMaxDuration();

        int getTotalSelectCount();

        int getMaxSelectNum();

        /** Whether the path is already picked. */
        boolean checkIsContain(String path);

        /** Whether this item may be picked now (file present, format, limits). */
        boolean checkBeforeSelect(SSZLocalMedia entity);

        void onMediaSelected(int index, SSZLocalMedia entity);

        void onMediaUnselected(int index, SSZLocalMedia entity);

        /** The page wants (more) media loaded. */
        void onMediaLoad();

        /** The first item of the album is known (the camera's gallery entrance shows it). */
        void onFirstMedia(SSZLocalMedia item);

        /** The pick order of the path, or -1. */
        int getMediaIndex(String path);

        /** A picked item was opened: preview the folder at this position. */
        void onFolderSelected(SSZLocalMediaFolder folder, List<SSZLocalMedia> mediaList, int position, SSZLocalMedia item);

        String getTemplateId();
    }

    public static GalleryPageFragment newInstance(int pageIndex, SSZMediaGlobalConfig config, int mediaType) {
        GalleryPageFragment fragment = new GalleryPageFragment();
        fragment.pageIndex = pageIndex;
        fragment.config = config;
        fragment.mediaType = mediaType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        galleryView = new MediaPickGalleryView(inflater.getContext());
        galleryView.setCallback(new GalleryCallbackForwarder(this));
        galleryView.currentFolder = currentFolder;
        galleryView.setSelectedList(selectedList);
        galleryView.setMediaList(mediaList);
        if (config != null) {
            galleryView.helper.trackPage = config.getJobId();
        }
        galleryView.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Near the end of the grid the next page of media is asked for.
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0 && manager != null && callback != null
                        && manager.findLastVisibleItemPosition() >= mediaList.size() - SPAN_COUNT * 2) {
                    callback.onMediaLoad();
                }
            }
        });
        root.addView(galleryView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(inflater.getContext());
        emptyView.setTextColor(Color.LTGRAY);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new TabClickListener(this));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipView = new TextView(inflater.getContext());
        tipView.setVisibility(View.GONE);
        root.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    /** The page asks its host for the album's media as it is first shown. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!loadTriggered && callback != null) {
            loadTriggered = true;
            callback.onMediaLoad();
        }
    }

    /** A load starts: the grid empties when the album starts over. */
    public void onBeginLoad(boolean empty) {
        FeatureToggle2.log(TAG, "onBeginLoad empty: " + empty);
        if (empty) {
            mediaList.clear();
            showMediaList();
        }
        showLoadError(false);
    }

    public void setCurrentFolder(SSZLocalMediaFolder folder) {
        currentFolder = folder;
        if (galleryView != null) {
            galleryView.currentFolder = folder;
        }
    }

    /** The grid shows mediaList again. */
    final void showMediaList() {
        if (galleryView != null) {
            galleryView.setMediaList(mediaList);
        }
    }

    public void showLoadError(boolean show) {
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The first page of a load. */
    public void setMediaList(List<SSZLocalMedia> list) {
        mediaList.clear();
        if (list != null) {
            mediaList.addAll(list);
        }
        showMediaList();
        if (!mediaList.isEmpty() && callback != null) {
            callback.onFirstMedia(mediaList.get(0));
        }
    }

    /** A folder's media, shown from scrollPosition. */
    public void setFolderMediaList(List<SSZLocalMedia> list, int scrollPosition) {
        setMediaList(list);
        if (galleryView != null && scrollPosition >= 0 && scrollPosition < mediaList.size()) {
            galleryView.recyclerView.scrollToPosition(scrollPosition);
        }
    }

    /** The load finished: the grid shows what arrived, or the empty note. */
    public void refreshMediaList() {
        showMediaList();
        if (emptyView != null) {
            emptyView.setVisibility(mediaList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void setSelectedMedia(List<SSZLocalMedia> selected) {
        if (selected instanceof ArrayList) {
            selectedList = (ArrayList<SSZLocalMedia>) selected;
        } else {
            selectedList = new ArrayList<>();
            if (selected != null) {
                selectedList.addAll(selected);
            }
        }
        if (galleryView != null) {
            galleryView.setSelectedList(selectedList);
        }
    }

    /** The pick marks follow the host's selection again. */
    public void refreshSelectedState() {
        if (galleryView != null) {
            galleryView.refresh();
        }
    }
}
