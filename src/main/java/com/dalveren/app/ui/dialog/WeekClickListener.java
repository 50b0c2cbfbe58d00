/*
 * Click handler for one row of WeekSelectorView's week list. It puts the WeekRange at its position
 * into the shared week-selected event from the adapter's appContext and posts it.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;

public class WeekClickListener implements View.OnClickListener {
    public final WeekSelectorView.WeekAdapter adapter;
    public final int position;
    public WeekClickListener(WeekSelectorView.WeekAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EventBusEvent e = adapter.appContext.getEvents().weekSelectedEvent;
        e.data = adapter.weeks[position];
        // post the message to bus
        e.post();
    }

}
