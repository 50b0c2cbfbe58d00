package com.dalveren.app.sdk.dagger2;

import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.PermissionsFactory;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.sdk.ReactTabHost;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/**
 * The SdkHost a React tab builds for itself when its screen offers none: its permission provider
 * is the screen component's when one is given, else one of its own over the app component's
 * login store, permission store and permission list; the React instance manager and activity
 * tracker come from the app component.
 */
public final class DaggerSdkHost implements SdkHost {
    public final ActivityModule activityModule;
    public final ReactAppComponent appComponent;
    public final ActivityComponent activityComponent;
    public final Provider<PermissionProvider> permissionProvider;

    public DaggerSdkHost(ActivityModule activityModule, ReactAppComponent appComponent,
            ActivityComponent activityComponent) {
        this.activityModule = activityModule;
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
        this.permissionProvider = DoubleCheck.provider(new PermissionsFactory(activityModule,
                appComponent::loginStore, appComponent::permissionDataStore, appComponent::getPermissionList));
    }

    @Override
    public PermissionProvider getPermissionsManager() {
        if (activityComponent != null) {
            return activityComponent.getPermissionsManager();
        }
        return permissionProvider.get();
    }

    @Override
    public void inject(ReactTabHost host) {
        host.reactInstanceManagerProvider = DoubleCheck.lazy(() -> Objects.requireNonNull(
                appComponent.reactInstanceManager(), "Cannot return null from a non-@Nullable component method"));
        host.baseActivityProvider = DoubleCheck.lazy(() -> Objects.requireNonNull(
                appComponent.activityTracker(), "Cannot return null from a non-@Nullable component method"));
        host.permissionHelper = getPermissionsManager();
    }

    /** The second members-injection entry for the host: fills the same fields as inject. */
    @Override
    public void handleSdkEvent(ReactTabHost reactTabHost) {
        inject(reactTabHost);
    }
}
