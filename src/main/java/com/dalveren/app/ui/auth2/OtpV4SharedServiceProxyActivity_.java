/*
 * Activity subclass that copies the "requestData" string extra into the inherited requestData
 * field and tells its OnViewChangedNotifier whenever content is set. Listeners can then bind views
 * through internalFindViewById. Extras are read at creation and again each time setIntent replaces
 * the intent.
 */
package com.dalveren.app.ui.auth2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtpV4SharedServiceProxyActivity_ extends OtpSharedActivity
        implements HasViews {

    /**
     * Set to 0 in the static block below; reading it causes this class to be initialized.
     */
    public static final int INIT_MARKER;

    public final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    static {
        INIT_MARKER = 0;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle, requestData keeps whatever value it already had.
        if (extras_ == null) {
            return;
        }
        // Only a present key overwrites requestData, so an intent without it keeps the old value.
        if (extras_.containsKey("requestData")) {
            requestData = extras_.getString("requestData");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewFinder_ = OnViewChangedNotifier.replaceNotifier(viewFinder);
        // This activity's notifier is made the shared one while the superclass creates, so view
        // lookups during super.onCreate report to it. The previous notifier is restored
        // afterwards.
        // Extras are read first so requestData is already set when super.onCreate runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // Puts back the notifier returned by the first replaceNotifier call.
        OnViewChangedNotifier.replaceNotifier(previousViewFinder_);
    }

    @Override
    public void setContentView(int layouResID) {
        super.setContentView(layouResID);
        // Notifies only after the superclass has set the content, so lookups find the new views;
        // the other two setContentView overloads do the same.
        viewFinder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes requestData from the new intent's extras.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewFinder.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewFinder.notifyViewChanged((HasViews) this);
    }

}
