/*
 * Hosts a React tab inside an activity. The constructor takes a dependency-injection component
 * from the activity, or builds one from the application component, then injects this host's fields
 * and creates the ReactTabController that most calls delegate to. Lifecycle calls go to the
 * controller first and then to each registered presenter in registration order. Permission
 * requests and results pass through the injected permission provider, and activity results go to
 * the React instance manager when one exists.
 */
package com.dalveren.app.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.addon.permissions.proto.PermissionRequest;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.sdk.dagger2.DaggerSdkHost;
import com.dalveren.app.sdk.dagger2.SdkHost;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.home.react.ReactTabController;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.util.ActivityUtil;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule;
import com.dalveren.sdk.modules.ui.react.ReactHost;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import dagger.Lazy;

public class ReactTabHost implements ReactHost, ActivityUtil {

    public ReactTabController reactTabController;
    /**
     * registerPresenter appends to this list, so a presenter added twice gets each lifecycle call
     * twice.
     */
    public List<BasePresenter> lifecycleListeners = new ArrayList<>();
    /**
     * Lazy, so the manager is produced only on first get; the controller receives it and
     * onActivityResult reads it through the controller.
     */
    public Lazy<ReactInstanceManager> reactInstanceManagerProvider;
    /**
     * Resolved once in the constructor to hand the current tracker to the controller.
     */
    public Lazy<ActivityTracker> baseActivityProvider;
    /**
     * Set only by injection; onResume and both permission methods call it, so it must be non-null
     * by then.
     */
    public PermissionProvider permissionHelper;

    /**
     * Reuses the activity's component when it is an SdkHost; otherwise the application component
     * must already exist, or requireNonNull throws before any component is built.
     */
    public ReactTabHost(Activity context) {
        super();
        SdkHost sdkHost = null;
        if (context instanceof ComponentProvider) {
            ComponentProvider cp = (ComponentProvider) context;
            if (cp.getComponent() instanceof SdkHost) {
                sdkHost = (SdkHost) cp.getComponent();
            }
        }
        if (sdkHost == null) {
            ReactAppComponent appComponent = ReactApplication.get().component;
            Objects.requireNonNull(appComponent);
            ActivityModule module = new ActivityModule(context, this);
            ChatNetworkUtils.checkBuilderRequirement(module, ActivityModule.class);
            ChatNetworkUtils.checkBuilderRequirement(appComponent, ReactAppComponent.class);
            sdkHost = new DaggerSdkHost(module, appComponent, null);
        }

        // Fills the injected fields of this host before they are used below
        sdkHost.inject(this);
        // Relies on the injected fields, so it must stay after inject; calling get here resolves
        // the tracker at construction time.
        this.reactTabController = new ReactTabController(context, this.reactInstanceManagerProvider, sdkHost, this.baseActivityProvider.get());
    }

    @Override
    public void onPause() {
        this.reactTabController.onPause();
        for (BasePresenter presenter : this.lifecycleListeners) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        this.reactTabController.onResume();
        // The permission provider is resumed between the controller and the presenters, using the
        // controller's activity.
        this.permissionHelper.onResume(getContext());
        for (BasePresenter presenter : this.lifecycleListeners) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        this.reactTabController.onDestroy();
        for (BasePresenter presenter : this.lifecycleListeners) {
            presenter.onDestroy();
        }
    }

    @Override
    public Activity getContext() {
        // The permission methods take their activity from here, so they depend on the controller.
        return this.reactTabController.getContext();
    }

    @Override
    public int getReactTag() {
        return this.reactTabController.getReactTag();
    }

    @Override
    public void setReactView(View reactTabView) {
        // Any view that is not a ReactTabView makes this cast throw.
        this.reactTabController.reactTabView = (ReactTabView) reactTabView;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        ReactTabController controller = this.reactTabController;
        // When the lazy manager yields null, the result is not forwarded anywhere.
        if (controller.reactInstanceManagerProvider.get() != null) {
            controller.reactInstanceManagerProvider.get().onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    @Override
    public void requestPermissions(List<String> permissions, String permissionCallbackId, Object callback) {
        // The callback must be a PermissionProvider.PermissionCallback, or this cast throws.
        this.permissionHelper.requestPermissions(getContext(), new PermissionRequest(permissions, permissionCallbackId), (PermissionProvider.PermissionCallback) callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.permissionHelper.onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);
    }

    @Override
    public void putHelper(String key, Object helper) {
        ReactTabController controller = this.reactTabController;
        // The helper must be a BaseBridgeModule or this cast throws before anything is stored.
        BaseBridgeModule module = (BaseBridgeModule) helper;
        controller.helpers.put(key, module);
    }

    @Override
    public Object getHelper(String key) {
        return this.reactTabController.helpers.get(key);
    }

    @Override
    public Object getShopeeHost() {
        // Returns the controller itself as the host object.
        return this.reactTabController;
    }

    @Override
    public void registerPresenter(BasePresenter presenter) {
        List<BasePresenter> listeners = this.lifecycleListeners;
        // The check only matters if the public list is set to null; registration is then skipped
        // silently.
        if (listeners != null) {
            listeners.add(presenter);
        }
    }

    @Override
    public void unregisterPresenter(BasePresenter presenter) {
        List<BasePresenter> listeners = this.lifecycleListeners;
        if (listeners != null) {
            // List.remove drops only the first matching entry, so a presenter registered twice
            // stays once.
            listeners.remove(presenter);
        }
    }
}
