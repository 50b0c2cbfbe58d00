package com.dalveren.app.activity;

import com.dalveren.addon.inappupdate.InAppUpdateAddonProvider;

/** The part of a screen's component that offers the screen's in-app updater to the add-ons. */
public interface BaseActivity {

    InAppUpdateAddonProvider inAppUpdateProvider();
}
