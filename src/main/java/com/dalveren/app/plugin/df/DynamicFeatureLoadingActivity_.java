package com.dalveren.app.plugin.df;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fills the DynamicFeatureActivity fields from intent extras, both on creation and whenever the
 * intent is replaced.
 */
public final class DynamicFeatureLoadingActivity_ extends DynamicFeatureActivity implements org.androidannotations.api.view.a {

    public static final int defaultFlag;

    public final org.androidannotations.api.view.c viewInjector = new org.androidannotations.api.view.c();

    static {
        defaultFlag = 0;
    }

    @Override
    public <T extends View> T i(int viewId) {
        return findViewById(viewId);
    }

    /**
     * A field changes only when its key is present, so a missing extra keeps the prior value. A
     * key holding the wrong type gives 0 from getInt, false from getBoolean and null from
     * getStringArrayList.
     */
    public final void loadExtras() {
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
                retryCount = extras.getInt("loadingUI");
            }

            if (extras.containsKey("hideCancelButton")) {
                allowMobileData = extras.getBoolean("hideCancelButton");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static field points at this viewInjector only for the span of super.onCreate, and
        // the prior value is put back afterwards.
        org.androidannotations.api.view.c previousNotifier = org.androidannotations.api.view.c.b;
        org.androidannotations.api.view.c.b = this.viewInjector;
        // Extras are read first so the fields are already set when the base onCreate runs.
        loadExtras();
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.c.b = previousNotifier;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Each setContentView overload calls this after the base call, so it runs once the new
        // view is in place.
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The base call comes first so loadExtras reads the new intent's extras.
        super.setIntent(newIntent);
        loadExtras();
    }
}
