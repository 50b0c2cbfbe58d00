/*
 * Builds the Firebase tracker add-on as a chain of wrappers. The application's FirebaseAnalytics
 * goes into a FirebaseTracker, that goes into a ReactFirebaseTracker, and that goes into the
 * returned FirebaseTrackerImpl. Each get call builds a new chain, although getInstance hands back
 * the shared analytics singleton.
 */
package com.dalveren.app.application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.addon.firebasetracker.impl.FirebaseTrackerImpl;
import com.dalveren.app.react.modules.app.tracker.ReactFirebaseTracker;
import com.dalveren.app.tracking.FirebaseTracker;

import javax.inject.Provider;

public final class FirebaseTrackerProvider implements Provider {
  public final AppComponent component;

  public FirebaseTrackerProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(component.app);
    FirebaseTracker tracker = new FirebaseTracker(instance);
    ReactFirebaseTracker reactTracker = new ReactFirebaseTracker(tracker);
    return new FirebaseTrackerImpl(reactTracker);
  }
}
