/*
 * Builds a new CommonUiHelper around the module's activity each time get is called.
 */
package com.dalveren.app.activity;

import com.dalveren.app.ui.common.CommonUiHelper;

import javax.inject.Provider;

public final class CommonUiFactory implements Provider {
   public final ActivityModule component;

   public CommonUiFactory(ActivityModule component) {
      this.component = component;
   }

   @Override
   public Object get() {
      ActivityModule module = this.component;
      return new CommonUiHelper(module.activity);
   }
}
