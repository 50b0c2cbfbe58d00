/*
 * Subclass of DynamicFeatureActivity that fills its fields from the launching intent's extras and
 * tells view listeners when content is set. onCreate installs this activity's notifier, reads the
 * extras, and only then runs the parent's onCreate, so the parent sees the fields already set. The
 * previous notifier is restored afterwards. setIntent reads the extras again for the new intent.
 */
package com.dalveren.app.plugin.df;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicFeatureLoadingActivity_ extends DynamicFeatureActivity implements HasViews {

    public static final int defaultFlag;

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    static {
        defaultFlag = 0;
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    public final void loadExtras() {
        // Only keys present in the extras overwrite a field. Absent keys, or an intent with no
        // extras, leave earlier values in place.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("moduleNames")) {
                moduleNames = extras.getStringArrayList("moduleNames");
            }

            if (extras.containsKey("bundleNames")) {
                rnBundleNames = extras.getStringArrayList("bundleNames");
            }

            if (extras.containsKey("downloadType")) {
                downloadMode = extras.getInt("downloadType");
            }

            if (extras.containsKey("loadingUI")) {
                // The int under loadingUI is stored in retryCount, and the boolean under
                // hideCancelButton goes to allowMobileData.
                retryCount = extras.getInt("loadingUI");
            }

            if (extras.containsKey("hideCancelButton")) {
                allowMobileData = extras.getBoolean("hideCancelButton");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        loadExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Listeners are told only after the parent has installed the view, so lookups through
        // internalFindViewById can find the new children.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }
}
