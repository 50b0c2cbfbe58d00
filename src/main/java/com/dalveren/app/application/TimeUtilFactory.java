/*
 * Supplies a new TimeUtil on every get call; a factory holding a null component throws
 * NullPointerException before creating one.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.TimeUtil;

import java.util.Objects;

import javax.inject.Provider;

public final class TimeUtilFactory implements Provider {
  public final AppComponent component;

  public TimeUtilFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    AppComponent appComponent = component;
    Objects.requireNonNull(appComponent);
    return new TimeUtil();
  }
}
