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

/**
 * Home handler that hosts the React tab and forwards activity lifecycle events to the lazily
 * created React instance manager. Modules and helpers are kept by name, and a put replaces any
 * earlier entry under the same name.
 */
public class ReactTabController extends BaseHomeHandler implements ActivityContext, ShopeeReactHost {
    public Activity activity;
    public final ActivityTracker activityLifecycle;
    public ReactTabView reactTabView;
    public final dagger.Lazy<ReactInstanceManager> reactInstanceManagerProvider;
    public SdkHost component;
    public Map<String, ReactBaseModule<?>> modules;
    public Map<String, BaseBridgeModule> helpers;

    public ReactTabController(Activity activity2, dagger.Lazy<ReactInstanceManager> provider,
        SdkHost component2, ActivityTracker tracker) {
        this.activity = activity2;
        this.reactInstanceManagerProvider = provider;
        this.component = component2;
        this.activityLifecycle = tracker;
        this.modules = new HashMap<>();
        this.helpers = new HashMap<>();
    }

    @Override
    public Activity getContext() {
        Activity activity2 = this.activity;
        return activity2 != null ? activity2 : null;
    }

    @Override
    public ReactModuleComponent getComponent() {
        return this.component;
    }

    @Override
    public ReactBaseModule<?> getModule(String str) {
        return this.modules.get(str);
    }

    @Override
    public void putModule(String str, ReactBaseModule<?> module) {
        this.modules.put(str, module);
    }

    @Override
    public BaseBridgeModule getHelper(String str) {
        return this.helpers.get(str);
    }

    @Override
    public void putHelper(String str, BaseBridgeModule baseBridgeModule) {
        this.helpers.put(str, baseBridgeModule);
    }

    @Override
    public void onResume() {
        // The tracker must hear about the resume first, so the current-activity check below sees
        // this activity.
        this.activityLifecycle.onActivityResumed(this.activity);
        dagger.Lazy<ReactInstanceManager> provider = this.reactInstanceManagerProvider;
        // Host resume is forwarded only while this activity is the tracked current one.
        if (provider != null && this.activityLifecycle.getCurrentActivity() == this.activity) {
            provider.get().onHostResume(this.activity, this);
        }
    }

    @Override
    public void onPause() {
        // Host pause is sent before the tracker records the pause, while this activity can still
        // match as current.
        if (this.reactInstanceManagerProvider.get() != null && this.activityLifecycle.getCurrentActivity() == this.activity) {
            this.reactInstanceManagerProvider.get().onHostPause(this.activity);
        }
        this.activityLifecycle.onActivityPaused(this.activity);
    }

    @Override
    public void onDestroy() {
        // Modules and helpers that are Destroyable are torn down before the instance manager's
        // host is destroyed.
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
        ReactTabView reactTabView2 = this.reactTabView;
        // With no tab view attached there is no tag, and 0 is returned.
        if (reactTabView2 != null) {
            return reactTabView2.getReactTag();
        }
        return 0;
    }

    @Override
    public void onActivityResult(Activity activity2, int i, int i2, Intent intent) {
        if (this.reactInstanceManagerProvider.get() != null) {
            this.reactInstanceManagerProvider.get().onActivityResult(activity2, i, i2, intent);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        Activity activity2 = this.activity;
        // If the activity does not implement ShopeeReactHost, the default back action is skipped.
        if (activity2 instanceof ShopeeReactHost) {
            ((ShopeeReactHost) activity2).invokeDefaultOnBackPressed();
        }
    }
}
