/*
 * Shows a horizontal strip of tab titles in which the current tab is laid out at the center of the
 * view, and an indicator that appears only when there are two or more tabs. Titles come from
 * setTabs or setItems and are stored in TabAdapter. CenterTabLayoutManager positions them and
 * snaps to a tab after a drag or a tap. Its listener, a TabSelectionHandler, recolors the affected
 * titles and then passes the change to this view's own OnSelectChangeListener.
 */
package com.dalveren.sz.mediasdk.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

import java.util.ArrayList;

public class CenterTabLayout extends FrameLayout {

    public OnSelectChangeListener listener;
    public TabAdapter adapter;
    public View indicatorView;
    public CenterTabLayoutManager layoutManager;

    public CenterTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // The inflated layout must contain rv_tab and v_indicator, because both are looked up
        // right after inflation and used without a null check.
        View.inflate(context, R.layout.media_sdk_layout_center_tab, this);

        final RecyclerView rvTab = findViewById(R.id.rv_tab);
        indicatorView = findViewById(R.id.v_indicator);
        layoutManager = new CenterTabLayoutManager();
        rvTab.setLayoutManager(layoutManager);

        adapter = new TabAdapter();
        // TabClickListener casts this owner to TabLayoutOwnerImpl to reach the layout manager, so
        // an owner of any other type would fail when a tab is tapped.
        adapter.owner = new TabLayoutOwnerImpl(this);
        rvTab.setAdapter(adapter);

        // Selection events from the manager pass through TabSelectionHandler, which recolors tabs
        // before it forwards the event to this view's own listener.
        layoutManager.listener = new TabSelectionHandler(this, rvTab);
    }

    /**
     * Recolors only a tab that is currently laid out, and does nothing if the manager has no view
     * at that position. The color argument is a color resource id, the same kind the adapter hands
     * to AppTools.getColor.
     */
    public final void setTabTextColor(int position, int color) {
        final View findViewByPosition = layoutManager.findViewByPosition(position);
        if (findViewByPosition != null) {
            ((TextView) findViewByPosition.findViewById(R.id.tv_tab)).setTextColor(
                AppTools
                    .getColor(color));
        }
    }

    /**
     * The selected flag only chooses the title color at bind time; TabSelectionHandler clears
     * every flag and then sets one.
     */
    public static class Tab {
        public String title;
        public boolean selected;

        public Tab(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }
    }

    /**
     * currentPosition is set before notifyDataSetChanged so that the next layout pass centers that
     * tab, and the manager falls back to 0 if it is out of range. Selected flags are kept exactly
     * as they arrive in the items.
     */
    public final void setItems(ArrayList<Tab> items, int currentPosition) {
        layoutManager.currentPosition = currentPosition;

        final TabAdapter tabAdapter = adapter;
        tabAdapter.tabs.clear();

        if (!items.isEmpty()) {
            tabAdapter.tabs.addAll(items);
        }

        tabAdapter.notifyDataSetChanged();
        // The indicator is hidden for zero or one tab and shown for two or more.
        if (items.size() <= 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Builds Tab items with only the first one selected and centers position 0; a null or empty
     * list yields no tabs and a hidden indicator.
     */
    public void setTabs(ArrayList<String> titles) {
        ArrayList<Tab> list = new ArrayList<>();
        if (titles != null && !titles.isEmpty()) {
            for (int i = 0; i < titles.size(); i++) {
                String title = titles.get(i);
                list.add(new Tab(title, i == 0));
            }
        }

        setItems(list, 0);
    }

    /**
     * Marker type with no members; the only implementation shown is TabLayoutOwnerImpl.
     */
    public interface TabLayoutOwner {
    }

    public static class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {

        public TabLayoutOwner owner;
        public ArrayList<Tab> tabs = new ArrayList<>();

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        @NonNull
        @Override
        public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_sdk_item_tab, parent, false);
            return new TabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            Tab tab = tabs.get(position);
            holder.titleView.setText(tab.title);

            if (tab.selected) {
                holder.titleView.setTextColor(
                    AppTools.getColor(R.color.media_sdk_camera_selected));
            } else {
                holder.titleView
                    .setTextColor(
                        AppTools.getColor(R.color.media_sdk_camera_unselected));
            }
            // The click listener captures the adapter position at bind time, so it is replaced on
            // every bind.
            holder.itemView.setOnClickListener(new TabClickListener(this, position));
        }
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_tab);
        }
    }
}
