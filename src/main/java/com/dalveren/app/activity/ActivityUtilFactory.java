/*
 * Hands out the ActivityUtil already held by the activity module instead of building one.
 */
package com.dalveren.app.activity;

import com.dalveren.app.util.ActivityUtil;

import java.util.Objects;

import javax.inject.Provider;

public final class ActivityUtilFactory implements Provider {
   public final ActivityModule component;

   public ActivityUtilFactory(ActivityModule component) {
      this.component = component;
   }

   @Override
   public Object get() {
      ActivityUtil activityUtil = this.component.activityUtil;
      // If the module's field is null, this throws NullPointerException with the provides-method
      // message.
      Objects.requireNonNull(activityUtil, "Cannot return null from a non-@Nullable @Provides method");
      return activityUtil;
   }
}
