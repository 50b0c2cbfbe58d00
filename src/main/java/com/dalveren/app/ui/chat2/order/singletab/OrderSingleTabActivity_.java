/*
 * Supplies the view-binding layer for the single-tab order activity. It reads the shop and user
 * ids from the launching intent, both before creation and whenever a new intent is set. During
 * onCreate it swaps in its own notifier, and it fires that notifier after every setContentView
 * variant.
 */
package com.dalveren.app.ui.chat2.order.singletab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSingleTabActivity_ extends OrderSingleTabBaseActivity implements HasViews {

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static final int DEFAULT_TAB_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers the whole of super.onCreate, so views built there register on this
        // activity's notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Extras are read before super.onCreate, so shopId and userId are set before the base
        // class builds the content that uses them.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the content is in place, so listeners can
        // find their views by id.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    /**
     * A missing bundle or a missing key leaves the current field value unchanged. For example, an
     * intent with only "shopId" updates shopId and keeps the old userId.
     */
    public final void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("shopId")) {
                shopId = extras_.getInt("shopId");
            }
            if (extras_.containsKey("userId")) {
                userId = extras_.getInt("userId");
            }
        }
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
