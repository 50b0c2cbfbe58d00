package com.dalveren.android.pluginchat.dagger.activity;

import com.dalveren.android.pluginchat.ui.common.LoadingView;

import javax.inject.Provider;

/** The screen's LoadingView, from its ActivityModule. */
public final class LoadingViewProvider implements Provider<LoadingView> {
    public final ActivityModule module;

    public LoadingViewProvider(ActivityModule module) {
        this.module = module;
    }

    @Override
    public LoadingView get() {
        return module.provideLoadingView();
    }
}
