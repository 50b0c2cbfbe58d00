package com.dalveren.app.activity;

import com.dalveren.app.ui.actionbar.ActionBarDelegate;

import javax.inject.Provider;

/** Builds an action bar delegate over the module's activity on each call. */
public final class ActionBarFactory implements Provider {
   public final ActivityModule component;

   public ActionBarFactory(ActivityModule component) {
      this.component = component;
   }

   @Override
   public Object get() {
      return new ActionBarDelegate(this.component.activity);
   }
}
