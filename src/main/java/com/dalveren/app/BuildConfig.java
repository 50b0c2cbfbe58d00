package com.dalveren.app;

/**
 * The build's constants that the app reads.
 */
public final class BuildConfig {
  /** The React bundle platform version this build ships (its bundles are v<N>.split.hermes.*). */
  public static final int REACT_PLATFORM_VERSION = 7;
}
