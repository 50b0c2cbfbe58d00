package com.dalveren.app.activity;

import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.ui.base.BaseActivity3;

import javax.inject.Provider;

/** Binds observers to the lifecycle of the module's activity. */
public final class ActivityModule_ProvideLifecycleBinderFactory implements Provider {
   public final ActivityModule component;

   public ActivityModule_ProvideLifecycleBinderFactory(ActivityModule component) {
      this.component = component;
   }

   @Override
   public Object get() {
      return new ActivityLifecycleBinder((BaseActivity3) this.component.activity);
   }
}
