package com.dalveren.app.application;

import com.dalveren.app.ui.base.ActivityTracker;

import javax.inject.Provider;

/** Builds the tracker of the activity on screen and registers it on the application. */
public final class AppComponent_ProvideActivityTrackerFactory implements Provider<ActivityTracker> {
  public final AppComponent component;

  public AppComponent_ProvideActivityTrackerFactory(AppComponent component) {
    this.component = component;
  }

  @Override
  public ActivityTracker get() {
    ActivityTracker tracker = new ActivityTracker();
    tracker.register(component.application);
    return tracker;
  }
}
