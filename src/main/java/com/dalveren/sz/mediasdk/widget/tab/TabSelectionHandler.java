/*
 * Installed as the layout manager's listener. It moves the selected flag to the new tab, recolors
 * the old and new tabs that are on screen, and then notifies the layout's external listener.
 * Notifications marked fromClick are forwarded at once; all others are posted to the RecyclerView
 * and delivered later.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;

public final class TabSelectionHandler implements OnSelectChangeListener {
    @Override
    public final void onSelectChanged(int newPosition, boolean userDrag, boolean fromClick) {
        final CenterTabLayout viewHolder = this.layout;
        final RecyclerView recyclerView = this.recyclerView;
        // If no tab was marked selected, oldPosition stays equal to newPosition and only the new
        // tab is recolored; if several were marked, the last one counts.
        int oldPosition = newPosition;

        for (int i = 0, length = (viewHolder.adapter.tabs.size());
            i < length; i++) {
            CenterTabLayout.Tab item = viewHolder.adapter.tabs.get(i);

            if (item.selected) {
                oldPosition = i;
            }

            item.selected = false;
        }

        // A position past the end leaves every flag cleared.
        if (newPosition < (viewHolder.adapter.tabs.size())) {
            viewHolder.adapter.tabs.get(newPosition).selected = true;
        }

        final CenterTabLayout outerOuter = this.layout;
        if (newPosition != oldPosition) {
            outerOuter.setTabTextColor(oldPosition, R.color.media_sdk_camera_unselected);
            outerOuter.setTabTextColor(newPosition, R.color.media_sdk_camera_selected);
        } else {
            outerOuter.setTabTextColor(newPosition, R.color.media_sdk_camera_selected);
        }

        if (fromClick) {
            final OnSelectChangeListener changeListener = outerOuter.listener;

            if (changeListener != null) {
                changeListener.onSelectChanged(newPosition, userDrag, fromClick);
            }
        } else {
            // Posting delays the callback until after the current call returns, for example until
            // ScrollAnimatorListener has updated currentPosition.
            recyclerView.post(new NotifySelectRunnable(outerOuter, newPosition, userDrag, fromClick));
        }
    }

    public TabSelectionHandler(CenterTabLayout layout, RecyclerView recyclerView) {
        this.layout = layout;
        this.recyclerView = recyclerView;
    }

    public final RecyclerView recyclerView;
    public final CenterTabLayout layout;

}
