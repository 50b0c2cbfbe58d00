package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.MediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.DurationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the album: a grid of the current folder's photos and videos. A tap on a cell
 * selects or unselects it through the callback (which checks limits and keeps the real
 * selection); a tap on a selected cell's picture opens the folder preview. The host feeds the
 * media as the loader delivers them.
 */
public class GalleryPageFragment extends Fragment {
    private static final String TAG = "GalleryPageFragment";
    private static final int SPAN_COUNT = 4;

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
    public RecyclerView gridView;
    public TextView tipView;
    public TextView emptyView;
    public final GridAdapter adapter = new GridAdapter();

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
        gridView = new RecyclerView(inflater.getContext());
        gridView.setLayoutManager(new GridLayoutManager(inflater.getContext(), SPAN_COUNT));
        gridView.setAdapter(adapter);
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Near the end of the grid the next page of media is asked for.
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (dy > 0 && manager != null && callback != null
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - SPAN_COUNT * 2) {
                    callback.onMediaLoad();
                }
            }
        });
        root.addView(gridView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(inflater.getContext());
        emptyView.setTextColor(Color.LTGRAY);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipView = new TextView(inflater.getContext());
        tipView.setVisibility(View.GONE);
        root.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    /** A load starts: the grid empties when the album starts over. */
    public void onBeginLoad(boolean empty) {
        FeatureToggle2.log(TAG, "onBeginLoad empty: " + empty);
        if (empty) {
            mediaList.clear();
            adapter.notifyDataSetChanged();
        }
        showLoadError(false);
    }

    public void setCurrentFolder(SSZLocalMediaFolder folder) {
        currentFolder = folder;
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
        adapter.notifyDataSetChanged();
        if (!mediaList.isEmpty() && callback != null) {
            callback.onFirstMedia(mediaList.get(0));
        }
    }

    /** A folder's media, shown from scrollPosition. */
    public void setFolderMediaList(List<SSZLocalMedia> list, int scrollPosition) {
        setMediaList(list);
        if (gridView != null && scrollPosition >= 0 && scrollPosition < mediaList.size()) {
            gridView.scrollToPosition(scrollPosition);
        }
    }

    /** The load finished: the grid shows what arrived, or the empty note. */
    public void refreshMediaList() {
        adapter.notifyDataSetChanged();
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
    }

    /** The pick marks follow the host's selection again. */
    public void refreshSelectedState() {
        adapter.notifyDataSetChanged();
    }

    final void onCellClick(int position) {
        if (callback == null || position < 0 || position >= mediaList.size()) {
            return;
        }
        SSZLocalMedia media = mediaList.get(position);
        if (callback.checkIsContain(media.getPath())) {
            callback.onMediaUnselected(position, media);
        } else if (callback.checkBeforeSelect(media)) {
            callback.onMediaSelected(position, media);
        }
        adapter.notifyItemChanged(position);
    }

    final void onCellLongClick(int position) {
        if (callback != null && position >= 0 && position < mediaList.size()) {
            callback.onFolderSelected(currentFolder, mediaList, position, mediaList.get(position));
        }
    }

    static final class CellHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView duration;
        final TextView index;

        CellHolder(FrameLayout cell, ImageView image, TextView duration, TextView index) {
            super(cell);
            this.image = image;
            this.duration = duration;
            this.index = index;
        }
    }

    final class GridAdapter extends RecyclerView.Adapter<CellHolder> {
        @Override
        public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / SPAN_COUNT
                    : parent.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView duration = new TextView(parent.getContext());
            duration.setTextColor(Color.WHITE);
            cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            TextView index = new TextView(parent.getContext());
            index.setTextColor(Color.WHITE);
            index.setBackgroundColor(0xFFEE4D2D);
            index.setGravity(Gravity.CENTER);
            cell.addView(index, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return new CellHolder(cell, image, duration, index);
        }

        @Override
        public void onBindViewHolder(CellHolder holder, int position) {
            SSZLocalMedia media = mediaList.get(position);
            boolean video = media.getPictureType() != null && media.getPictureType().startsWith("video");
            MediaPicasso.getPicasso(holder.itemView.getContext())
                    .load(video ? "video:" + media.getPath() : FeatureToggle2.toImageUri(media.getPath()))
                    .fit().centerCrop().into(holder.image);
            holder.duration.setVisibility(video ? View.VISIBLE : View.GONE);
            if (video) {
                holder.duration.setText(DurationUtils.formatDuration(media.getDuration(), 0, 0));
            }
            int pickIndex = callback != null ? callback.getMediaIndex(media.getPath()) : -1;
            holder.index.setVisibility(pickIndex >= 0 ? View.VISIBLE : View.GONE);
            holder.index.setText(String.valueOf(pickIndex + 1));
            final int clicked = position;
            holder.itemView.setOnClickListener(v -> onCellClick(clicked));
            holder.itemView.setOnLongClickListener(v -> {
                onCellLongClick(clicked);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }
    }
}
