package com.dalveren.addon.location.impl;

import com.dalveren.addon.location.LocationCache;
import com.dalveren.app.util.LocationDialogChecker;

/**
 * The location add-on's service of the user component (LocationImplProvider builds it): the app's
 * location cache and the check that asks the user to turn location on. No file reads it further.
 */
public class LocationServiceImpl {
  public final LocationCache cache;
  public final LocationDialogChecker dialogChecker;

  public LocationServiceImpl(LocationCache cache, LocationDialogChecker dialogChecker) {
    this.cache = cache;
    this.dialogChecker = dialogChecker;
  }
}
