package com.dalveren.android.pluginchat.dagger.activity;

import com.dalveren.sdk.ui.DrawShadowFrameLayout;

import javax.inject.Provider;

/** The screen's DrawShadowFrameLayout, from its ActivityModule. */
public final class DrawShadowProvider implements Provider<DrawShadowFrameLayout> {
    public final ActivityModule module;

    public DrawShadowProvider(ActivityModule module) {
        this.module = module;
    }

    @Override
    public DrawShadowFrameLayout get() {
        return module.provideDrawShadowFrameLayout();
    }
}
