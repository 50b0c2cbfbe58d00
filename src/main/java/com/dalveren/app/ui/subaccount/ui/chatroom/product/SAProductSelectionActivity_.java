/*
 * Product selection activity that copies launch extras into inherited fields and announces each
 * content view change. onCreate makes this activity's notifier current, reads the extras, runs the
 * base onCreate and then restores the previous notifier, so work done during the base onCreate
 * goes to this activity. Each setContentView overload calls the base method and then fires the
 * notifier. setIntent re-reads extras from the new intent.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAProductSelectionActivity_ extends BaseProductSelectionActivity implements HasViews {

    public static final int DEFAULT_VALUE = 0;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Route view-change notifications to this activity's notifier while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        injectExtras();
        // Extras are read before this call, so shopId and region are already set when the base
        // onCreate runs.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Keys missing from the new intent leave their fields as they were.
        injectExtras();
    }

    /**
     * Copies "shopId" into shopId as an int and "region" into region as a string. When there is no
     * extras bundle both fields keep their current values.
     */
    public final void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("shopId")) {
                this.shopId = extras.getInt("shopId");
            }
            if (extras.containsKey("region")) {
                this.region = extras.getString("region");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }
}
