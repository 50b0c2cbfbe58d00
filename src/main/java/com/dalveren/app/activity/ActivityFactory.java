package com.dalveren.app.activity;

import android.app.Activity;

import java.util.Objects;

import javax.inject.Provider;

/** The screen that the module was built for. */
public final class ActivityFactory implements Provider {
   public final ActivityModule component;

   public ActivityFactory(ActivityModule component) {
      this.component = component;
   }

   @Override
   public Object get() {
      Activity activity = this.component.activity;
      Objects.requireNonNull(activity, "Cannot return null from a non-@Nullable @Provides method");
      return activity;
   }
}
