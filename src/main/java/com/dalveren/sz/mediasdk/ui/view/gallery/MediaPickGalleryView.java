package com.dalveren.sz.mediasdk.ui.view.gallery;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.GalleryView;
import com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper.PickGalleryHelper;

import java.util.List;

/**
 * The album's media grid. The page that hosts it answers through Callback; the grid's helper talks
 * to pickCallback, which hands each call on to that Callback.
 */
public class MediaPickGalleryView extends FrameLayout implements GalleryView {
    public static final int SPAN_COUNT = 4;

    /** What the grid asks of the page that hosts it. */
    public interface Callback {
        /** Whether the path is already picked. */
        boolean isValidPath(String path);

        /** The pick order of the path, or -1. */
        int getMediaType(String path);

        /** Whether this item may be picked now. */
        boolean isSelected(SSZLocalMedia resource);

        void onItemSelected(int position, SSZLocalMedia media);

        /** An item was opened: preview the folder at this position. */
        void onFolderSelected(int position, SSZLocalMedia media, SSZLocalMediaFolder folder);

        void onItemDeselected(int position, SSZLocalMedia media);

        long getGalleryViewMaxDuration();

        long getGalleryViewMinDuration();

        int getMaxSelectNum();

        String getTemplateId();

        int getTotalSelectCount();
    }

    /** What the grid's helper tells and asks when a cell is tapped or bound. */
    public interface PickCallback {
        void onPreview(int position, SSZLocalMedia media, SSZLocalMediaFolder folder);

        boolean canSelect(SSZLocalMedia media);

        void onSelect(int position, SSZLocalMedia media);

        void onUnselect(int position, SSZLocalMedia media);

        boolean isSelected(String path);

        /** The zero-based pick order of the path, or -1. */
        int getSelectedIndex(String path);
    }

    public Callback callback;
    public PickCallback pickCallback;
    public SSZLocalMediaFolder currentFolder;
    public final RecyclerView recyclerView;
    public final MediaPickGalleryAdapter adapter;
    public final PickGalleryHelper helper;

    public MediaPickGalleryView(Context context) {
        super(context);
        adapter = new MediaPickGalleryAdapter(context, SPAN_COUNT);
        helper = new PickGalleryHelper(context);
        helper.galleryView = this;
        helper.adapter = adapter;
        adapter.helper = helper;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        this.pickCallback = new PickCallback() {
            @Override
            public void onPreview(int position, SSZLocalMedia media, SSZLocalMediaFolder folder) {
                callback.onFolderSelected(position, media, folder);
            }

            @Override
            public boolean canSelect(SSZLocalMedia media) {
                return callback.isSelected(media);
            }

            @Override
            public void onSelect(int position, SSZLocalMedia media) {
                callback.onItemSelected(position, media);
            }

            @Override
            public void onUnselect(int position, SSZLocalMedia media) {
                callback.onItemDeselected(position, media);
            }

            @Override
            public boolean isSelected(String path) {
                return callback.isValidPath(path);
            }

            @Override
            public int getSelectedIndex(String path) {
                return callback.getMediaType(path);
            }
        };
        refresh();
    }

    public void setMediaList(List<SSZLocalMedia> mediaList) {
        adapter.setItems(mediaList);
        refresh();
    }

    public void setSelectedList(List<SSZLocalMedia> selectedList) {
        adapter.selectedList = selectedList;
    }

    /**
     * Redraws the cells with the page's current limit: more than one pick shows the numbered check
     * corner, a single pick opens the item on tap.
     */
    public void refresh() {
        helper.maxCount = getMaxSelectNum();
        helper.selectMode = helper.maxCount > 1 ? 2 : 1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getTotalSelectCount() {
        return callback != null ? callback.getTotalSelectCount() : 0;
    }

    @Override
    public int getMaxSelectNum() {
        return callback != null ? callback.getMaxSelectNum() : 0;
    }
}
