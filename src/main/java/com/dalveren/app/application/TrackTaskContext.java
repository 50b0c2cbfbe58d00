package com.dalveren.app.application;

import com.dalveren.app.network.request.GetMinAppVersionRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The TCP link's ping, as the ping scheduler runs it: a minimum app version request. */
public final class TrackTaskContext implements Function0<Unit> {

  public static final TrackTaskContext INSTANCE = new TrackTaskContext();

  @Override
  public Unit invoke() {
    new GetMinAppVersionRequest().send();
    return Unit.INSTANCE;
  }
}
