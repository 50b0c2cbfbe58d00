/*
 * Creates a new AppRouter bound to the module's activity each time get is called.
 */
package com.dalveren.app.activity;

import com.dalveren.app.util.AppRouter;

import javax.inject.Provider;

public final class UtilHelperFactory implements Provider {
   public final ActivityModule component;

   public UtilHelperFactory(ActivityModule component) {
      this.component = component;
   }

   @Override
   public Object get() {
      ActivityModule module = this.component;
      return new AppRouter(module.activity);
   }
}
