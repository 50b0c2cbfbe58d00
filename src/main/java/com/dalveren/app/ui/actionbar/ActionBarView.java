package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.OrderNavigator;

/** A screen's action bar view; the activity component gives it the order navigator. */
public class ActionBarView extends LinearLayout {
    public OrderNavigator orderNavigator;
    public ActivityUtil activityUtil;
    public Navigator navigator;

    public ActionBarView(Context context) {
        super(context);
    }

    /** The bar's navigation, over the order navigator. */
    public static class Navigator {
        public final OrderNavigator orderNavigator;

        public Navigator(OrderNavigator orderNavigator) {
            this.orderNavigator = orderNavigator;
        }
    }
}
