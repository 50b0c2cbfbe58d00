package com.dalveren.android.pluginchat.dagger.activity;

import com.dalveren.android.pluginchat.ui.base.ViewScope;

import javax.inject.Provider;

/** The screen's ViewScope, from its ActivityModule. */
public final class ViewScopeProvider implements Provider<ViewScope> {
    public final ActivityModule module;

    public ViewScopeProvider(ActivityModule module) {
        this.module = module;
    }

    @Override
    public ViewScope get() {
        return module.provideViewScope();
    }
}
