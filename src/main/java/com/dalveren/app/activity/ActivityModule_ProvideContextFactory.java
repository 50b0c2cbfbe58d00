package com.dalveren.app.activity;

import android.content.Context;

import java.util.Objects;

import javax.inject.Provider;

/** The screen's own context (the module's activity). */
public final class ActivityModule_ProvideContextFactory implements Provider {
   public final ActivityModule component;

   public ActivityModule_ProvideContextFactory(ActivityModule component) {
      this.component = component;
   }

   @Override
   public Object get() {
      Context context = this.component.activity;
      Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
      return context;
   }
}
