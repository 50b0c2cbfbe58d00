package com.dalveren.app.ui.activity;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.actionbar.ActionBarDelegate;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.home.HomeComponent;
import com.dalveren.app.ui.home.HomeComponentImpl;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.es.R;

/**
 * The activities screen on its own: the activity tabs (all activities, comments) that the home
 * page also shows, with the home component they are injected from.
 */
public class ActivityBase extends BaseActivity2 implements ComponentProvider {
    public HomeComponent component;

    @Override
    public void injectComponent(AppUserComponent userComponent) {
        component = new HomeComponentImpl.Builder()
                .activityModule(new ActivityModule(this))
                .reactAppComponent(ReactApplication.get().component)
                .build();
    }

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentLayout(new ActivityTabView(this));
    }

    @Override
    public void configureActionBar(ActionBarDelegate.ActionBarConfig config) {
        config.setMode(1);
        config.titleResId = R.string.sp_label_all_activities;
    }
}
