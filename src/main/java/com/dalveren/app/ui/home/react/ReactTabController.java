/*
 * Hosts a React instance inside a home tab handler. It gives React code the activity, a dependency
 * component, and name-keyed registries of modules and helpers. It also passes the activity's
 * lifecycle on to the ReactInstanceManager. Resume and pause reach the manager only while the
 * tracker reports this activity as current. Destroy first tears down any Destroyable modules and
 * helpers and then tells the manager the host is gone. The manager is taken from a dagger.Lazy on
 * each call, so it is created at the first get and that same instance is reused afterwards.
 */
package com.dalveren.app.ui.home.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.react.ShopeeReactHost;
import com.dalveren.app.react.modules.base.ReactModuleComponent;
import com.dalveren.app.react.util.Destroyable;
import com.dalveren.app.sdk.dagger2.SdkHost;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.home.handler.BaseHomeHandler;
import com.dalveren.react.sdk.activity.ActivityContext;
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;

import java.util.HashMap;
import java.util.Map;

public class ReactTabController extends BaseHomeHandler implements ActivityContext, ShopeeReactHost {
    public Activity activity;
    public final ActivityTracker activityLifecycle;
    /**
     * Supplies getReactTag, and stays null until something assigns it.
     */
    public ReactTabView reactTabView;
    public final dagger.Lazy<ReactInstanceManager> reactInstanceManagerProvider;
    public SdkHost component;
    /**
     * Keyed by name. Putting a name that already exists replaces the old module, so the old one is
     * no longer reached by onDestroy.
     */
    public Map<String, ReactBaseModule<?>> modules;
    public Map<String, BaseBridgeModule> helpers;

    public ReactTabController(Activity activity, dagger.Lazy<ReactInstanceManager> provider,
        SdkHost component, ActivityTracker tracker) {
        this.activity = activity;
        this.reactInstanceManagerProvider = provider;
        this.component = component;
        this.activityLifecycle = tracker;
        this.modules = new HashMap<>();
        this.helpers = new HashMap<>();
    }

    @Override
    public Activity getContext() {
        Activity activity = this.activity;
        // Returns the field exactly as it is, null included.
        return activity != null ? activity : null;
    }

    @Override
    public ReactModuleComponent getComponent() {
        return this.component;
    }

    @Override
    public ReactBaseModule<?> getModule(String name) {
        return this.modules.get(name);
    }

    @Override
    public void putModule(String name, ReactBaseModule<?> module) {
        this.modules.put(name, module);
    }

    @Override
    public BaseBridgeModule getHelper(String name) {
        return this.helpers.get(name);
    }

    @Override
    public void putHelper(String name, BaseBridgeModule helper) {
        this.helpers.put(name, helper);
    }

    @Override
    public void onResume() {
        // The tracker hears of the resume before the current-activity check below, so that check
        // sees the updated state.
        this.activityLifecycle.onActivityResumed(this.activity);
        dagger.Lazy<ReactInstanceManager> provider = this.reactInstanceManagerProvider;
        if (provider != null && this.activityLifecycle.getCurrentActivity() == this.activity) {
            provider.get().onHostResume(this.activity, this);
        }
    }

    @Override
    public void onPause() {
        // The manager is paused before the tracker records the pause, the reverse of the order in
        // onResume.
        if (this.reactInstanceManagerProvider.get() != null && this.activityLifecycle.getCurrentActivity() == this.activity) {
            this.reactInstanceManagerProvider.get().onHostPause(this.activity);
        }
        this.activityLifecycle.onActivityPaused(this.activity);
    }

    @Override
    public void onDestroy() {
        // Modules and helpers are torn down before the manager gets onHostDestroy, and only those
        // that implement Destroyable are called.
        for (ReactBaseModule<?> module : this.modules.values()) {
            if (module instanceof Destroyable) {
                ((Destroyable) module).onDestroy();
            }
        }
        for (BaseBridgeModule baseBridgeModule : this.helpers.values()) {
            if (baseBridgeModule instanceof Destroyable) {
                ((Destroyable) baseBridgeModule).onDestroy();
            }
        }
        dagger.Lazy<ReactInstanceManager> provider = this.reactInstanceManagerProvider;
        if (provider != null) {
            provider.get().onHostDestroy(this.activity);
        }
    }

    @Override
    public int getReactTag() {
        ReactTabView tabView = this.reactTabView;
        if (tabView != null) {
            return tabView.getReactTag();
        }
        // With no tab view attached, the tag is 0.
        return 0;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Both get calls return the same instance, because dagger.Lazy caches the manager after
        // its first creation.
        if (this.reactInstanceManagerProvider.get() != null) {
            this.reactInstanceManagerProvider.get().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        Activity activity = this.activity;
        // If the activity does not implement ShopeeReactHost, the default back action is skipped.
        if (activity instanceof ShopeeReactHost) {
            ((ShopeeReactHost) activity).invokeDefaultOnBackPressed();
        }
    }
}
