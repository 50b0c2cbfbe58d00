package com.dalveren.app.activity;

import com.dalveren.app.ui.common.CommonControl;
import com.dalveren.app.util.EventBus;

import javax.inject.Provider;

/** Builds the screen's CommonControl over the module's activity and the user's event bus. */
public final class CommonControlFactory implements Provider {
   public final ActivityModule component;
   public final Provider<EventBus> eventBusProvider;

   public CommonControlFactory(ActivityModule component, Provider<EventBus> eventBusProvider) {
      this.component = component;
      this.eventBusProvider = eventBusProvider;
   }

   @Override
   public Object get() {
      return new CommonControl(component.activity, eventBusProvider.get());
   }
}
