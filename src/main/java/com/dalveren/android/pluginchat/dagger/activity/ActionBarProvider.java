package com.dalveren.android.pluginchat.dagger.activity;

import com.dalveren.android.pluginchat.ui.common.ActionBar;

import javax.inject.Provider;

/** The screen's ActionBar, from its ActivityModule. */
public final class ActionBarProvider implements Provider<ActionBar> {
    public final ActivityModule module;

    public ActionBarProvider(ActivityModule module) {
        this.module = module;
    }

    @Override
    public ActionBar get() {
        return module.provideActionBar();
    }
}
