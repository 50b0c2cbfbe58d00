package com.dalveren.pluginaccount.di;

import com.dalveren.sdk.ui.LoadingOverlay;

import javax.inject.Provider;

/**
 * A {@link Provider} which creates a {@link LoadingOverlay} for the module's activity.
 */
public final class SdkUiProvider implements Provider<LoadingOverlay> {

    public final ActivityModule module;

    public SdkUiProvider(ActivityModule module) {
        this.module = module;
    }

    @Override
    public LoadingOverlay get() {
        ActivityModule activityModule = module;
        // Each call builds a new overlay bound to the module's activity; nothing is kept here.
        return new LoadingOverlay(activityModule.getActivity());
    }
}
