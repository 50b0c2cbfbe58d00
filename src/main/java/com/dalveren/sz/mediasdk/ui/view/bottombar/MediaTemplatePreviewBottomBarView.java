/*
 * Bottom bar that lists media items horizontally in an auto-scrolling RecyclerView and highlights
 * one of them. The constructor shares its entities list with the adapter. It also gives the layout
 * manager a one-shot start position, applied on the first layout that has items. highlightPosition
 * moves the highlight, but scrolls to it only while auto-scroll is on and the user has not touched
 * the list in the last 2000 ms.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.mediasdk.ui.view.scroll.UserInterferingAutoScrollRecyclerView;

import java.util.ArrayList;

/**
 * Template preview bottom bar with a horizontal media list
 */

public class MediaTemplatePreviewBottomBarView extends RelativeLayout {
    public UserInterferingAutoScrollRecyclerView recyclerView;
    public PreviewMediaAdapter adapter;
    public ArrayList<MediaEditBottomBarEntity> entities = new ArrayList<>();

    public MediaTemplatePreviewBottomBarView(Context context, @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_template_preview_media_bottombar, this, true);
        recyclerView = view.findViewById(R.id.rv_select_media);
        recyclerView.addOnScrollListener(new PreviewScrollListener(this));
        adapter = new PreviewMediaAdapter(getContext());
        // The adapter starts with this same list object; setPreviewData later points both at the
        // caller's list.
        adapter.items = entities;
        PreviewLayoutManager previewLayoutManager = new PreviewLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // Requests a start at position 0, 10 px from the start edge, since
        // scrollToPositionWithOffset takes its offset in pixels.
        previewLayoutManager.pendingPosition = 0;
        previewLayoutManager.pendingOffset = 10;
        recyclerView.setLayoutManager(previewLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public ArrayList<MediaEditBottomBarEntity> getMediaEditBottomBarEntities() {
        // Never returns null; when entities is set, callers get the live list rather than a copy.
        return entities == null ? new ArrayList<>() : entities;
    }
    public void setPreviewData(ArrayList<MediaEditBottomBarEntity> editBottomBarEntities) {
        // Null or empty data is ignored, so the bar keeps its previous items and cannot be cleared
        // through this method.
        if (editBottomBarEntities == null || editBottomBarEntities.size() <= 0) return;
        this.entities = editBottomBarEntities;
        adapter.setItems(editBottomBarEntities);
    }

    public void setOnBottomEventCallBack(BottomEventCallBack callBack) {
        adapter.callback = callBack;
    }

    public interface BottomEventCallBack {
    }

    /**
     * Holds a one-shot scroll request that is applied on the next layout with at least one item
     * and then cleared.
     */
    public class PreviewLayoutManager extends LinearLayoutManager {
        public int pendingPosition = RecyclerView.NO_POSITION;

        public int pendingOffset = RecyclerView.NO_POSITION;

        public PreviewLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
            // A restored scroll state takes precedence: the pending request is dropped before the
            // saved position is applied.
            pendingPosition = RecyclerView.NO_POSITION;
            pendingOffset = RecyclerView.NO_POSITION;
            super.onRestoreInstanceState(state);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // The request waits until the list has items. It runs before super so that this same
            // layout pass uses the new position.
            if (pendingPosition != RecyclerView.NO_POSITION && state.getItemCount() > 0) {
                scrollToPositionWithOffset(pendingPosition, pendingOffset);
                pendingPosition = RecyclerView.NO_POSITION;
                pendingOffset = RecyclerView.NO_POSITION;
            }
            super.onLayoutChildren(recycler, state);
        }

    }

    public void highlightPosition(int pos) {
        if (adapter != null) {
            // E.g. if the user interfered at t=0, a call at t=1500 ms only moves the highlight,
            // while a call at t=2500 ms also scrolls.
            if (recyclerView.autoScrollEnabled && System.currentTimeMillis() - recyclerView.lastInterferingTime > 2000) {
                recyclerView.smoothScrollToPosition(pos);
            }
            // Every row is rebound only when the selection changes; repeating the same position
            // leaves the adapter untouched.
            if (pos != adapter.selectedPosition) {
                adapter.selectedPosition = pos;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
