package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.common.ActionBarIconView;
import com.dalveren.es.R;

/**
 * An action item that hands its taps to a click listener.
 */
public class ActionBarListenerItem extends ActionBarDelegate.ActionBarItem {

    public final View.OnClickListener listener;

    public ActionBarListenerItem(Context context, View.OnClickListener listener) {
        super("ACTION_BAR_LISTENER", new ActionBarIconView(context));
        ((ActionBarIconView) view).setImageResource(R.drawable.app_ui_ic_action);
        this.listener = listener;
    }

    @Override
    public void onClick() {
        listener.onClick(view);
    }
}
