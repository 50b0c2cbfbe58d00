/*
 * Tab view with two tabs, all activities and comments, built on MaterialTabView. The constructor
 * creates one TabCellView per title, injects through the context's HomeComponent, installs an
 * indicator and an adapter sized by the title count, and calls setup. setup attaches click
 * listeners that select the clicked tab and record a tracking event. The adapter hands back the
 * prebuilt cells as headers and creates a content cell per position.
 */
package com.dalveren.app.ui.activity;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.tab.BaseTabAdapter;
import com.ixtefen.android.uikit.tab.cell.TabContentView;
import com.ixtefen.android.uikit.tab.cell.TabHeaderView;
import com.dalveren.app.tracking.actionbox.ActionBoxTracker;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TabCellView;
import com.dalveren.app.ui.common.TabIndicator;
import com.dalveren.app.ui.home.HomeComponent;
import com.dalveren.app.ui.home.activity.ActivityTabCellView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

public class ActivityTabView extends MaterialTabView {
    /**
     * The length of this array sets the number of tabs everywhere: header cells, adapter count and
     * indicator size.
     */
    public static int[] tabTitles = {R.string.sp_label_all_activities, R.string.sp_label_comments};

    public TabCellView[] tabViews;
    public BiTrackerV3 tracker;

    public ActivityTabView(Context context) {
        super(context);
        tabViews = new TabCellView[tabTitles.length];
        ((HomeComponent) ((ComponentProvider) context).getComponent()).inject(this);
        for (int i = 0; i < tabTitles.length; ++i) {
            TabCellView tabCellView = new TabCellView(context);
            tabCellView.setTitle(tabTitles[i]);
            tabViews[i] = tabCellView;
        }

        TabAdapter tabAdapter = new TabAdapter();
        TabIndicator tabIndicator = new TabIndicator(tabAdapter.getCount());
        setTabIndicator(tabIndicator);
        setAdapter(tabAdapter);

        // Called last, after the adapter is set, so the superclass setup and the click listeners
        // work on the cells created above.
        setup();
    }

    @Override
    public void setup() {
        super.setup();
        for (TabCellView tabCellView : tabViews) {
            tabCellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each cell's tag must hold an Integer index; a null tag fails on unboxing.
                    setSelectedIndex((Integer) view.getTag());
                    ActionBoxTracker.trackTabClick(tracker, 3);
                }
            });
        }
    }

    public class TabAdapter extends BaseTabAdapter {
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public TabHeaderView createHeaderView(Context context, int position) {
            // Returns the prebuilt cells instead of new ones, so the listeners attached in setup
            // stay on the headers actually shown.
            return tabViews[position];
        }

        @Override
        public TabContentView createContentView(Context context, int position) {
            ActivityTabCellView activityTabCellView;
            // Position 0 gets a cell built with -1 and every other position gets 4; with two
            // titles that means the comments tab gets 4.
            if (position != 0) {
                activityTabCellView = new ActivityTabCellView(context, 4);
            } else {
                activityTabCellView = new ActivityTabCellView(context, -1);
            }
            // Called by hand because the cell is created in code rather than inflated from a
            // layout.
            activityTabCellView.onFinishInflate();
            return activityTabCellView;
        }

        @Override
        public View getExtraView(Context context) {
            return null;
        }
    }
}
