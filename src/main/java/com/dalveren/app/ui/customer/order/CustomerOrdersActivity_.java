package com.dalveren.app.ui.customer.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabBaseActivity;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * A customer's orders with the seller's shop: the list of one buyer's orders with one shop that
 * the chat's single-tab order screen builds from the same two ids, titled with the customer's
 * name (the "title" extra).
 */
public final class CustomerOrdersActivity_ extends OrderSingleTabBaseActivity implements HasViews {

    public static final int INIT_FLAG = 0;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    public String recipientName;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the ids and title are set when the content
        // and the action bar are built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
        super.configureActionBar(config);
        if (!TextUtils.isEmpty(title)) {
            config.title = title;
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("userId")) {
                userId = extras.getInt("userId");
            }
            if (extras.containsKey("shopId")) {
                shopId = extras.getInt("shopId");
            }
            if (extras.containsKey("recipientName")) {
                recipientName = extras.getString("recipientName");
            }
            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }
}
