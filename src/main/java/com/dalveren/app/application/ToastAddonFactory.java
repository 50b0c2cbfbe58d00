/*
 * Supplies a new DefaultToast as the toast addon on every get; a null component makes the call
 * throw NullPointerException.
 */
package com.dalveren.app.application;

import com.dalveren.addon.toast.impl.DefaultToast;

import java.util.Objects;

import javax.inject.Provider;

public final class ToastAddonFactory implements Provider {
  public final AppComponent component;

  public ToastAddonFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new DefaultToast();
  }
}
