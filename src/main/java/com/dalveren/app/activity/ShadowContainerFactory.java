/*
 * Provides the shadow container owned by the action bar delegate of the module's activity.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.ShadowContainer;

import java.util.Objects;

import javax.inject.Provider;

public final class ShadowContainerFactory implements Provider {
   public final ActivityModule component;

   public ShadowContainerFactory(ActivityModule component) {
      this.component = component;
   }

   @Override
   public Object get() {
      Activity activity = this.component.activity;
      ShadowContainer shadowContainer;
      // Only BaseActivity2 has that delegate; any other activity leaves the container null, and
      // the check below then throws NullPointerException. A null result from the delegate also
      // throws there.
      if (activity instanceof BaseActivity2) {
         shadowContainer = ((BaseActivity2) activity).actionBarDelegate.getShadowContainer();
      } else {
         shadowContainer = null;
      }
      Objects.requireNonNull(shadowContainer, "Cannot return null from a non-@Nullable @Provides method");
      return shadowContainer;
   }
}
