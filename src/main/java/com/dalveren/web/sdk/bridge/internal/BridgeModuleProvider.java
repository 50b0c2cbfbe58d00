package com.dalveren.web.sdk.bridge.internal;

import java.util.List;

/** Supplies a set of bridge modules for one page. */
public abstract class BridgeModuleProvider {
  public abstract List<BaseBridgeModule<?, ?>> getModules();
}
