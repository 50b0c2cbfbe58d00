/*
 * Concrete WeekSelectorView wired through the AndroidAnnotations view notifier. The constructor
 * registers the view with its own notifier, onFinishInflate inflates select_week_layout once and
 * fires that notifier, and onViewChanged then finds the RecyclerView and fills it. The list holds
 * an "all" entry followed by one range per week, newest first, counted back to the fixed start
 * time. The adapter receives this view's appContext.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.helper.IdHelper;
import com.dalveren.app.ui.income.WeekRange;
import com.dalveren.es.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Calendar;

public final class WeekSelectorViewImpl
    extends WeekSelectorView
    implements HasViews, OnViewChangedListener
{

    public boolean viewInflated = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WeekSelectorViewImpl(Context context) {
        super(context);
        // replaceNotifier returns the notifier in place. Installing this view's own notifier just
        // for registration and then restoring the previous one ties this listener to
        // onViewChangedNotifier_ alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a second onFinishInflate call from inflating the layout again.
        if (!viewInflated) {
            viewInflated = true;
            inflate(getContext(), R.layout.select_week_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        /**
         *  We need 2 things in order to show weekly income
         *  1. Find out how many weeks have passed since 1st Jan 2015
         *  2. Find out what are the week ranges
         */

        final int startOfCounting = 1420070400; // 1st Jan 2015, 00:00 UTC
        final int secondsInAWeek = 60 * 60 * 24 * 7;
        // Integer division plus one: 0 to 6 days after the start gives 1 week, and 7 to 13 days
        // gives 2.
        final int totalWeeks = (( IdHelper.currentTimeSeconds() - startOfCounting) / secondsInAWeek) + 1;

        // To find out the ranges
        int weekStart;
        int weekEnd;

        Calendar calendar = Calendar.getInstance();
        // Only the day of week is changed, so the hour, minute and second keep their current
        // values in both weekStart and weekEnd.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        weekStart = (int) (calendar.getTimeInMillis() / 1000);
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        weekEnd = (int) (calendar.getTimeInMillis() / 1000);

        // One slot more than totalWeeks, for the "all" entry at index 0.
        WeekRange[] weeks = new WeekRange[totalWeeks + 1];
        weeks[0] = new WeekRange(-1,-1);

        for (int i =0; i< totalWeeks; i++) {
            // The newest range ends now rather than at weekEnd.
            if (i ==0) {
                weeks[i+1] = new WeekRange(weekStart, IdHelper.currentTimeSeconds());
            } else {
                weeks[i + 1] = new WeekRange(weekStart, weekEnd);
            }

            // Both bounds step back one week per pass. With totalWeeks 3, weeks[1] is the current
            // week, weeks[2] the one before it, and weeks[3] two weeks back.
            weekStart -= secondsInAWeek;
            weekEnd -= secondsInAWeek;
        }

        layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);

        WeekAdapter adapter = new WeekAdapter(weeks);
        // The adapter shares this view's appContext, which WeekClickListener uses to post the
        // selection.
        adapter.appContext = this.appContext;
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
